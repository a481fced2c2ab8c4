/*
 * Region whose display name is in Traditional Chinese for Taiwan and Hong Kong, reporting TWD for
 * both.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class TaiwanHongKongRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "台灣/香港";
    }

    @Override
    public String getCurrencyCode() {
        return "TWD";
    }
}
