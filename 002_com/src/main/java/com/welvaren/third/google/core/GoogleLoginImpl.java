/*
 * Signs a user in with Google and hands the resulting ID token to a Callback. init picks one of
 * two paths, depending on whether Google Play Services report success. One path uses the Play
 * Services sign-in client; the other runs an AppAuth authorization-code flow against Google's
 * OAuth endpoints. login must follow init, because it uses the client or the service configuration
 * built there. The host activity must forward its activity result to onLoginResult, which
 * dispatches by request code. Either path ends with code 0 and a ThirdPartyResult holding
 * "googleLoginToken", or code 1 on failure.
 */
package com.welvaren.third.google.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;

public class GoogleLoginImpl implements ILogin {

    /**
     * Built only on the Play Services path; it stays null on the AppAuth path.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Set only on the AppAuth path; handleAuthResponse does nothing while it is null.
     */
    private AuthState authState;
    /**
     * Kept from init so handleAuthResponse can build the token-exchange AuthorizationService after
     * the activity has returned.
     */
    private Context context;
    private AuthorizationServiceConfiguration serviceConfiguration;

    @Override
    public boolean init(Context context, ThirdPartyResult result, Callback callback) {
        this.context = context;
        try {
            if (isPlayServicesAvailable(context)) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile()
                        .requestIdToken(Ut.getMetaDataString(context, "com.welvaren.google.oauthclientid")).build();
                googleApiClient = new GoogleApiClient.Builder(context)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
                // connect() returns without waiting for the connection, so init reporting true
                // only means the client was built.
                googleApiClient.connect();
            } else {
                // Deserializing an empty JSON object yields a fresh AuthState that
                // handleAuthResponse later updates with the authorization response.
                authState = AuthState.jsonDeserialize("{}");
                serviceConfiguration = new AuthorizationServiceConfiguration(Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),
                        Uri.parse("https://www.googleapis.com/oauth2/v4/token"));
            }
            return true;
        } catch (Throwable e) {
            Ut.logCommonE("GoogleLoginImpl", "Google init e: " + e.getMessage());
            Ut.logCommonException("GoogleLoginImpl", e);
        }
        return false;
    }

    public boolean invoke(String method, ThirdPartyResult param, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            Class.forName("com.google.android.gms.auth.api.signin.GoogleSignInOptions");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logBaseException(e);
        }
        return false;
    }

    @Override
    public void login(Activity activity, ThirdPartyResult loginParams, Callback callback) {
        try {
            Ut.logCommonI("GoogleLoginImpl", "start google singin");
            // Availability is checked again here rather than remembered from init, so both calls
            // must see the same result for the matching field to be set.
            if (isPlayServicesAvailable(activity)) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                // This request code must match the first branch of onLoginResult.
                activity.startActivityForResult(signInIntent, 43999);
            } else {
                String clientId = Ut.getMetaDataString(activity, "com.welvaren.google.android.oauthclientid");
                // With no Android client ID, the method only logs and returns; no activity starts
                // and no callback is made.
                if (Ut.isStringEmpty(clientId)) {
                    Ut.logCommonI("GoogleLoginImpl", "google android clienid is empty");
                } else {
                    AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                            serviceConfiguration,
                            clientId,
                            "code",
                            Uri.parse(activity.getPackageName() + ":/oauth2redirect")
                    );
                    // The "openid" scope makes the token endpoint return the ID token that
                    // TokenExchangeCallback reads.
                    authRequestBuilder.setScopes("openid", "email", "profile");
                    AuthorizationRequest authRequest = authRequestBuilder.build();
                    AuthorizationService authService = new AuthorizationService(activity);
                    Intent authIntent = authService.getAuthorizationRequestIntent(authRequest);
                    // This request code routes the result to handleAuthResponse.
                    activity.startActivityForResult(authIntent, 43998);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while starting sign-in are the only failures reported from here,
            // as code 1.
            Ut.logCommonI("GoogleLoginImpl", "google singin e:" + e.toString());
            if (callback != null) {
                callback.onCallback(1, "google login failed", null);
            }
        }
    }

    @Override
    public void logout() {
        try {
            // On the AppAuth path googleApiClient is null; whatever signOut throws is swallowed by
            // the empty catch.
            Auth.GoogleSignInApi.signOut(googleApiClient);
        } catch (Exception e) {
                /*这里不做处理*/
        }
    }

    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data, Callback callback) {
        //googleSignIn的code
        if (callback != null) {
            // A null callback skips result handling entirely, including the AppAuth token
            // exchange.
            if (requestCode == 43999) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                Ut.logCommonI("GoogleLoginImpl", "google sign in result:" + result.getStatus()
                        .getStatusCode());

                // A failed status and a success with no account both end as code 1. Only a
                // non-null account yields code 0 with its ID token.
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (acct != null) {
                        ThirdPartyResult loginResult = new ThirdPartyResult();
                        loginResult.put("googleLoginToken", acct.getIdToken());
                        callback.onCallback(0, "google login success", loginResult);
                        Ut.logCommonI("GoogleLoginImpl", "google sign in successful");
                    } else {
                        callback.onCallback(1, "google login failed", null);
                        Ut.logCommonE("GoogleLoginImpl", "google sign in successful, but account is null");
                    }
                } else {
                    callback.onCallback(1, "google login failed", null);
                    Ut.logCommonE("GoogleLoginImpl", "google sign in failed");
                }
            } else if (requestCode == 43998) {
                handleAuthResponse(data, callback);
            }
        }
    }

    public void release() {
        googleApiClient = null;
        authState = null;
        serviceConfiguration = null;
    }

    private void handleAuthResponse(Intent intent, Callback callback) {
        //googleSignIn的code
        if (null == authState) {
            return;
        }

        // The intent carries either an authorization response or an error. Both are recorded in
        // authState before deciding what to do.
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException error = AuthorizationException.fromIntent(intent);
        authState.update(response, error);

        if (null == error && null != response) {
            Ut.logCommonI("Handled Authorization Response");
            // The service is passed to TokenExchangeCallback, which disposes of it once the
            // exchange finishes.
            AuthorizationService service = new AuthorizationService(context);
            service.performTokenRequest(response.createTokenExchangeRequest(),
                    new TokenExchangeCallback(this, callback, service));

        }
    }

    private boolean isPlayServicesAvailable(Context context) {
        // A null context counts as available, so the Play Services path is chosen.
        if (null != context) {
            GoogleApiAvailability gAPI = GoogleApiAvailability.getInstance();
            int resultCode = gAPI.isGooglePlayServicesAvailable(context);
            if (resultCode == ConnectionResult.SUCCESS) {
                Ut.logCommonI("GoogleLoginImpl", "gms supported");
                return true;
            }
            else {
                Ut.logCommonI("GoogleLoginImpl", "gms is not supported");
                return false;
            }
        }
        return true;
    }//end isPlayServicesAvailable
}
