package com.welvaren.third.google.core.pay.core.model;

import com.welvaren.third.base.BaseProduct;

public class GoogleProduct extends BaseProduct {

    private String purchaseTime;
    private String purchaseKey;
    private String signature;
    private String developerPayload;
    private String extraData;


    public GoogleProduct() {
    }

    public GoogleProduct(String productId, String serverId, String userId, String roleId, String roleLevel, String token, String did, String callback) {
        super(productId, serverId, userId, roleId, roleLevel, token, did, callback);
    }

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
}
