// Stand-in for AppAuth's AuthState (net.openid:appauth): keeps the last response and error.
package net.openid.appauth;

public class AuthState {
    private AuthorizationResponse lastResponse;
    private AuthorizationException lastError;

    public static AuthState jsonDeserialize(String json) {
        return new AuthState();
    }

    public void update(AuthorizationResponse response, AuthorizationException ex) {
        lastResponse = response;
        lastError = ex;
    }

    public boolean isAuthorized() {
        return lastResponse != null && lastError == null;
    }
}
