// Stand-in for AppAuth's TokenRequest (net.openid:appauth).
package net.openid.appauth;

public class TokenRequest {
    public final String authorizationCode;

    TokenRequest(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
