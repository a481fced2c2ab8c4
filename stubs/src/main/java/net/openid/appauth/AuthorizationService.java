// Stand-in for AppAuth's AuthorizationService (net.openid:appauth). No browser opens: the
// request intent, handed back as the activity result, is the authorization response (its code
// is made from the client id and redirect), and the token request answers with an id token made
// from that code.
package net.openid.appauth;

import android.content.Context;
import android.content.Intent;

public class AuthorizationService {
    public AuthorizationService(Context context) {
    }

    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        Intent intent = new Intent(AuthorizationResponse.ACTION);
        intent.putExtra(AuthorizationResponse.EXTRA_CODE, "code." + request.clientId + "." + request.redirectUri);
        return intent;
    }

    public void performTokenRequest(TokenRequest request, TokenResponseCallback callback) {
        callback.onTokenRequestCompleted(new TokenResponse("google." + request.authorizationCode), null);
    }

    public void dispose() {
    }

    public interface TokenResponseCallback {
        void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex);
    }
}
