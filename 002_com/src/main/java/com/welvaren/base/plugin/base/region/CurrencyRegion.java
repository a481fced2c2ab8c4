/*
 * Base for a purchasable region: it holds an enabled flag, a label and a product list, while each
 * subclass returns a fixed country name and currency code.
 */
package com.welvaren.base.plugin.base.region;

import java.util.List;

public abstract class CurrencyRegion {
    private boolean enabled;  // 是否启用
    private String label;
    /**
     * Protected so subclasses can read it directly; setProducts stores the caller's list reference
     * as given, without copying.
     */
    protected List<ProductItem> products;  // 产品列表

    public void setProducts(List<ProductItem> products) {
        this.products = products;
    }

    public List<ProductItem> getProducts() {
        return products;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取国家/地区名称
     */
    public abstract String getCountryName();

    /**
     * 获取对应的货币代码
     */
    public abstract String getCurrencyCode();
}
