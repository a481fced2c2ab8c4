package com.welvaren.third.base;

/**
 * 三方支付商品信息
 */
public class BaseProduct {
    protected String productId;
    protected String serverId;
    protected String userId;
    protected String roleId;
    protected String roleLevel;
    protected String token;
    protected String did;
    protected String callback;

    public BaseProduct() {
    }

    public BaseProduct(String productId, String serverId, String userId, String roleId, String roleLevel, String token, String did, String callback) {
        this.productId = productId;
        this.serverId = serverId;
        this.userId = userId;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.token = token;
        this.did = did;
        this.callback = callback;
    }

    public String getProductId() {
        return productId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return token;
    }

    public String getDid() {
        return did;
    }

    public String getCallback() {
        return callback;
    }

    public String getCallbackInfo() {
        return callback;
    }
}
