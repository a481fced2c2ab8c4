/*
 * Region displayed as U.S., priced in US dollars like the Global and Arab Gulf regions.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class UsRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "U.S.";
    }

    @Override
    public String getCurrencyCode() {
        return "USD";
    }

}
