/*
 * Describes one purchasable product: display text, price strings, charge type, payment channel,
 * display flags and links to a main item and sub items. Items order naturally by pinned first,
 * then recommended, then ascending sortOrder, so sorting a list of them yields display priority.
 * The hidden, tag and text fields play no part in that order.
 */
package com.welvaren.base.plugin.base.region;

import com.welvaren.base.plugin.base.channel.ChargeType;
import com.welvaren.base.plugin.base.channel.PayChannel;

import java.io.Serializable;
import java.util.List;

public class ProductItem implements Serializable, Comparable {
    private int productId;
    private String title;
    private String subtitle;
    private String description;
    private ChargeType chargeType;
    private PayChannel payChannel;
    private String iconUrl;
    private String priceText;
    private String priceLabel;
    private String extraInfo;
    private String tag;
    private int sortOrder;         // 排序顺序（数字越小越靠前）
    private boolean recommended;   // 是否推荐
    private boolean pinned;        // 是否置顶
    /**
     * Not consulted by compareByPriority, so hidden items still sort like any other.
     */
    private boolean hidden;

    /**
     * Links to related items are plain references; the setters store them as given, and nothing
     * here keeps mainItem and subItems consistent with each other.
     */
    private ProductItem mainItem;
    private ProductItem subItem;
    private List<ProductItem> subItems;

    /**
     * Casts the argument to ProductItem, so comparing against another type throws
     * ClassCastException, and a null argument throws NullPointerException when compareByPriority
     * reads its flags.
     */
    @Override
    public int compareTo(Object o) {
        return compareByPriority((ProductItem)o);
    }

    /**
     * Leaves ints at 0, booleans false and references null until the setters fill them, so an
     * unset item sorts as unpinned, unrecommended, sortOrder 0.
     */
    public ProductItem() {
    }

    public void setProductId(int productId) { this.productId = productId; }
    public void setTitle(String title) { this.title = title; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setDescription(String description) { this.description = description; }
    public void setChargeType(ChargeType chargeType) { this.chargeType = chargeType; }
    public void setPayChannel(PayChannel payChannel) { this.payChannel = payChannel; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setPriceText(String priceText) { this.priceText = priceText; }
    public void setPriceLabel(String priceLabel) { this.priceLabel = priceLabel; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public void setTag(String tag) { this.tag = tag; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public void setRecommended(boolean recommended) { this.recommended = recommended; }
    public void setPinned(boolean pinned) { this.pinned = pinned; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public void setMainItem(ProductItem mainItem) { this.mainItem = mainItem; }
    public void setSubItem(ProductItem subItem) { this.subItem = subItem; }
    public void setSubItems(List<ProductItem> subItems) { this.subItems = subItems; }

    public int getProductId() { return productId; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getDescription() { return description; }
    public ChargeType getChargeType() { return chargeType; }
    public PayChannel getPayChannel() { return payChannel; }
    public String getIconUrl() { return iconUrl; }
    public String getPriceText() { return priceText; }
    public String getPriceLabel() { return priceLabel; }
    public String getExtraInfo() { return extraInfo; }
    public String getTag() { return tag; }
    public int getSortOrder() { return sortOrder; }
    public boolean isRecommended() { return recommended; }
    public boolean isPinned() { return pinned; }
    public boolean isHidden() { return hidden; }
    public ProductItem getMainItem() { return mainItem; }
    public ProductItem getSubItem() { return subItem; }
    public List<ProductItem> getSubItems() { return subItems; }

    /**
     * 比较优先级（用于排序）
     * 规则：置顶 > 推荐 > 排序顺序
     */
    public int compareByPriority(ProductItem other) {
        // 1. 置顶的始终在最前面
        if (this.pinned && !other.isPinned()) return -1;
        // Pinned outranks everything else: a pinned item against an unpinned one returns -1
        // regardless of the other fields, e.g. pinned with sortOrder 9 still precedes unpinned
        // recommended with sortOrder 1.
        if (!this.pinned && other.isPinned()) return 1;

        // 2. 同为置顶或非置顶，推荐的在前
        if (this.recommended && !other.isRecommended()) return -1;
        // Recommended is consulted only when both pinned flags match; when both flags match as
        // well, the result is the sortOrder difference, e.g. 3 against 7 gives -4 so the item with
        // 3 comes first, and equal orders give 0.
        if (!this.recommended && other.isRecommended()) return 1;

        // 3. 都是推荐或都不推荐，按sortOrder排序
        return this.sortOrder - other.getSortOrder();
    }
}
