// Stand-in for AppAuth's AuthorizationResponse (net.openid:appauth).
package net.openid.appauth;

import android.content.Intent;

public class AuthorizationResponse {
    static final String ACTION = "net.openid.appauth.AUTHORIZATION_RESPONSE";
    static final String EXTRA_CODE = "code";
    public final String authorizationCode;

    private AuthorizationResponse(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public static AuthorizationResponse fromIntent(Intent data) {
        if (data == null || !ACTION.equals(data.getAction()) || data.getStringExtra(EXTRA_CODE) == null) {
            return null;
        }
        return new AuthorizationResponse(data.getStringExtra(EXTRA_CODE));
    }

    public TokenRequest createTokenExchangeRequest() {
        return new TokenRequest(authorizationCode);
    }
}
