/*
 * Region named Singapore whose products are priced in Singapore dollars, currency code SGD.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class SingaporeRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Singapore";
    }

    @Override
    public String getCurrencyCode() {
        return "SGD";
    }
}
