// Stand-in for the Facebook SDK's CallbackManager (facebook-core). The login and share stand-ins
// answer at once, so there is no activity result to route; onActivityResult reports false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
