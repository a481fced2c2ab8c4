/*
 * Region named France that prices its products in euros, sharing EUR with Germany.
 */
package com.welvaren.base.plugin.base.region.country;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

public class FranceRegion extends CurrencyRegion {
    @Override
    public String getCountryName() {
        return "France";
    }

    @Override
    public String getCurrencyCode() {
        return "EUR";
    }
}
