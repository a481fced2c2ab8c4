// Stand-in for the VK Android SDK 1.x access token.
package com.vk.sdk;

public class VKAccessToken {
    static VKAccessToken current;
    public final String accessToken;
    public final String secret;
    public final String userId;

    VKAccessToken(String accessToken, String secret, String userId) {
        this.accessToken = accessToken;
        this.secret = secret;
        this.userId = userId;
    }

    public static VKAccessToken currentToken() {
        return current;
    }
}
