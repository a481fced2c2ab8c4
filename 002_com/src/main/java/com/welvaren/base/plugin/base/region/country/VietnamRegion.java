/*
 * Region named Vietnam whose products are priced in Vietnamese dong, currency code VND.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class VietnamRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Vietnam";
    }

    @Override
    public String getCurrencyCode() {
        return "VND";
    }
}
