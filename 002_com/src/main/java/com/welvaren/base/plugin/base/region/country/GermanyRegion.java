/*
 * Region named Germany that prices its products in euros, sharing EUR with France.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class GermanyRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "Germany";
    }

    @Override
    public String getCurrencyCode() {
        return "EUR";
    }
}
