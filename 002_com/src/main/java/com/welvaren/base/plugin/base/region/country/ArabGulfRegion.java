/*
 * Region for Arab Gulf buyers, priced in US dollars like the Global and U.S. regions.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class ArabGulfRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Arab Gulf";
    }

    @Override
    public String getCurrencyCode() {
        return "USD";
    }
}
