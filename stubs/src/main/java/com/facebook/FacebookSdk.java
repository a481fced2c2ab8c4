// Stand-in for the Facebook SDK's FacebookSdk (facebook-core). The real SDK initialises itself
// from a content provider at start; the stand-in counts as initialised from the start.
package com.facebook;

public final class FacebookSdk {
    public static boolean isInitialized() {
        return true;
    }
}
