/*
 * Holds one purchase order. It combines the eight base fields from BaseProduct with the purchase
 * time, key and signature that GooglePaymentDatabase stores and SignatureUtil checks, plus two
 * values kept only in memory. The getters at the end expose the same inherited fields under other
 * names.
 */
package com.welvaren.third.google.core.pay.core.model;

import com.welvaren.third.base.BaseProduct;

public class GoogleProduct extends BaseProduct {

    /**
     * purchaseTime, purchaseKey and signature are set only by the eleven-argument constructor; no
     * setter changes them afterwards.
     */
    private String purchaseTime;
    private String purchaseKey;
    private String signature;
    /**
     * developerPayload and extraData have setters but no column in GooglePaymentDatabase, so a
     * product read back from the database has them null.
     */
    private String developerPayload;
    private String extraData;


    /**
     * Leaves every field null.
     */
    public GoogleProduct() {
    }

    /**
     * Leaves purchaseTime, purchaseKey and signature null, so such a product carries no signature
     * for SignatureUtil.verifySignature to match.
     */
    public GoogleProduct(String productId, String serverId, String userId, String roleId, String roleLevel, String token, String did, String callback) {
        super(productId, serverId, userId, roleId, roleLevel, token, did, callback);
    }

    /**
     * Used by queryOrder to rebuild a stored order; the argument order follows the column order p,
     * s, u, r, rl, t, d, c, pt, k, sig.
     */
    public GoogleProduct(String productId, String serverId, String userId, String roleId, String roleLevel, String token, String did, String callback, String purchaseTime, String purchaseKey, String signature) {
        super(productId, serverId, userId, roleId, roleLevel, token, did, callback);
        this.purchaseTime = purchaseTime;
        this.purchaseKey = purchaseKey;
        this.signature = signature;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseKey() {
        return purchaseKey;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // Prints the eleven persisted values; developerPayload and extraData are left out.
        return "GoogleProduct{" +
                " productId='" + productId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", userId='" + userId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", token='" + token + '\'' +
                ", did='" + did + '\'' +
                ", callback='" + callback + '\'' +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", purchaseKey='" + purchaseKey + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }

    /*
     * The two billing versions read the order under their own names. Their constructor calls put
     * the values in the same positions as this class's, so each name reads the field in its
     * position: (sku, userAccount, roleName, roleServer, roleLevel, price, description|currency,
     * subject|extraData) = (productId, serverId, userId, roleId, roleLevel, token, did, callback).
     */
    public String getSku() {
        return productId;
    }

    public String getUserAccount() {
        return serverId;
    }

    public String getRoleName() {
        return userId;
    }

    public String getRoleServer() {
        return roleId;
    }

    public String getPrice() {
        return token;
    }

    public String getDescription() {
        return did;
    }

    public String getCurrency() {
        return did;
    }

    public String getSubject() {
        return callback;
    }

    public String getExtraData() {
        return callback;
    }
}
