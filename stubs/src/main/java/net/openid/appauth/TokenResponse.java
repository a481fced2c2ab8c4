// Stand-in for AppAuth's TokenResponse (net.openid:appauth).
package net.openid.appauth;

public class TokenResponse {
    public final String idToken;

    TokenResponse(String idToken) {
        this.idToken = idToken;
    }
}
