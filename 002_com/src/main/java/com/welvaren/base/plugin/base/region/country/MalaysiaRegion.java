/*
 * Region named Malaysia whose products are priced in Malaysian ringgit, currency code MYR.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class MalaysiaRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Malaysia";
    }

    @Override
    public String getCurrencyCode() {
        return "MYR";
    }
}
