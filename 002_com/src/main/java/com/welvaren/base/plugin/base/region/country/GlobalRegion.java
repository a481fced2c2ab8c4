/*
 * Catch-all region named Global, priced in US dollars like the U.S. and Arab Gulf regions.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class GlobalRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Global";
    }

    @Override
    public String getCurrencyCode() {
        return "USD";
    }
}
