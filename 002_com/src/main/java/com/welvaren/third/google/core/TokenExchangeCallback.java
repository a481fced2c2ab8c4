/*
 * Receives the AppAuth token-exchange result for GoogleLoginImpl's fallback sign-in. It reports
 * that result with the same codes and "googleLoginToken" key as the Play Services path.
 */
package com.welvaren.third.google.core;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

class TokenExchangeCallback implements AuthorizationService.TokenResponseCallback {
    final GoogleLoginImpl loginImpl;
    final Callback callback;
    /**
     * Owned by this callback from construction on; nothing else disposes of it.
     */
    final AuthorizationService service;

    TokenExchangeCallback(GoogleLoginImpl impl, Callback callback, AuthorizationService service) {
        this.loginImpl = impl;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        // The exchange is over, so the service that ran it is released.
        service.dispose();
        // dispose runs before this check, so the service is released even when there is nobody to
        // notify.
        if (callback == null) {
            return;
        }
        // A non-null response counts as success, whether or not ex is set. With no response, code
        // 1 is reported and ex is not passed on.
        if (response != null) {
            ThirdPartyResult loginResult = new ThirdPartyResult();
            loginResult.put("googleLoginToken", response.idToken);
            callback.onCallback(0, "google login success", loginResult);
        } else {
            callback.onCallback(1, "google login failed", null);
        }
    }

}
