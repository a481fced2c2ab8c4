/*
 * Region named Japan whose products are priced in Japanese yen, currency code JPY.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class JapanRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Japan";
    }

    @Override
    public String getCurrencyCode() {
        return "JPY";
    }
}
