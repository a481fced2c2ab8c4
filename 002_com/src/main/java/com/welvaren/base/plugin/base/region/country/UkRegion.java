/*
 * Region displayed as U.K. whose products are priced in pounds sterling, currency code GBP.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class UkRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "U.K.";
    }

    @Override
    public String getCurrencyCode() {
        return "GBP";
    }
}
