/*
 * Region named Indonesia whose products are priced in Indonesian rupiah, currency code IDR.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class IndonesiaRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Indonesia";
    }

    @Override
    public String getCurrencyCode() {
        return "IDR";
    }
}
