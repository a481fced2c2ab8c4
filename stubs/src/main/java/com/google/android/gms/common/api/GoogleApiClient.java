// Stand-in for Play services' GoogleApiClient (play-services-base): holds the context and the
// sign-in options it was built with.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleApiClient {
    private final Context context;
    private final GoogleSignInOptions options;
    private boolean connected;

    private GoogleApiClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }

    public GoogleSignInOptions getOptions() {
        return options;
    }

    public static final class Builder {
        private final Context context;
        private GoogleSignInOptions options;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<GoogleSignInOptions> api, GoogleSignInOptions options) {
            this.options = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, options);
        }
    }
}
