// Stand-in for Firebase's FirebaseOptions (firebase-common).
package com.google.firebase;

public final class FirebaseOptions {
    final String apiKey;
    final String applicationId;

    private FirebaseOptions(String apiKey, String applicationId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(apiKey, applicationId);
        }
    }
}
