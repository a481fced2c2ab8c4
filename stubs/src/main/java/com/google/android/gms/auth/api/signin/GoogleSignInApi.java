// Stand-in for Play services' Google sign-in API (play-services-auth). The sign-in intent carries
// what was asked for; handed back as the activity result it signs in with an id token made from
// the client id asked for and the app's package. No result (null data) is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions();
        Intent intent = new Intent(ACTION);
        intent.putExtra("idTokenClientId", options == null ? null : options.idTokenClientId);
        intent.putExtra("package", client.getContext().getPackageName());
        return intent;
    }

    public void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !ACTION.equals(data.getAction())) {
            return new GoogleSignInResult(null, new Status(12501));
        }
        GoogleSignInAccount account = new GoogleSignInAccount("google." + data.getStringExtra("idTokenClientId")
                + "." + data.getStringExtra("package"));
        return new GoogleSignInResult(account, new Status(0));
    }
}
