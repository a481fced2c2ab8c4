// Stand-in for AppAuth's AuthorizationException (net.openid:appauth): a result without a response
// (cancelled) is the user-cancelled error.
package net.openid.appauth;

import android.content.Intent;

public class AuthorizationException extends Exception {
    public AuthorizationException(String message) {
        super(message);
    }

    public static AuthorizationException fromIntent(Intent data) {
        return AuthorizationResponse.fromIntent(data) == null ? new AuthorizationException("User cancelled flow") : null;
    }
}
