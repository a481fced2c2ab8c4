// Stand-in for Firebase Remote Config's value (firebase-config).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public boolean asBoolean() {
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value) || value.isEmpty()) {
            return false;
        }
        throw new IllegalArgumentException("[" + value + "] cannot be converted to a boolean.");
    }
}
