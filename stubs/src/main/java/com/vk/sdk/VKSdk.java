// Stand-in for the VK Android SDK 1.x entry (com.vk.sdk.VKSdk). login() starts a login request
// for result; handed back to onActivityResult, it signs in with an access token made from the
// app's package and the scope asked for. Any other result for that request is a cancel.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {
    static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    static final int REQUEST_CODE_LOGIN = 10485;
    private static final VKSdk INSTANCE = new VKSdk();

    public static VKSdk initialize(Context context) {
        return INSTANCE;
    }

    public VKSdk withPayments() {
        return this;
    }

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("package", activity.getPackageName());
        intent.putExtra("scope", scope == null ? "" : String.join(",", scope));
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    public static void logout() {
        VKAccessToken.current = null;
    }

    public static VKAccessToken getAccessToken() {
        return VKAccessToken.current;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && ACTION_LOGIN.equals(data.getAction())) {
            String pkg = data.getStringExtra("package");
            VKAccessToken token = new VKAccessToken("vk." + pkg + "." + data.getStringExtra("scope"),
                    "secret." + pkg, String.valueOf(Math.abs(pkg.hashCode())));
            VKAccessToken.current = token;
            callback.onResult(token);
        } else {
            callback.onError(new VKError(VKError.VK_CANCELED, "canceled"));
        }
        return true;
    }
}
