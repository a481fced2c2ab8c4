// Stand-in for Firebase Remote Config's settings (firebase-config).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long seconds) {
        minimumFetchIntervalInSeconds = seconds;
    }

    public static class Builder {
        private long seconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.seconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(seconds);
        }
    }
}
