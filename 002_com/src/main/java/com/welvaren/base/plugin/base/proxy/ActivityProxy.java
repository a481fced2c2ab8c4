/*
 * Base for objects that stand in for an Activity, each holding its host Activity. Lifecycle
 * methods do nothing by default, and onBackPressed returns false, so subclasses override only what
 * they need. The static helpers target com.welvaren.sdk.SdkActivity and add the "base" source
 * marker and an action string. SdkHandleActivity reads these extras to choose a delegate.
 */
package com.welvaren.base.plugin.base.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class ActivityProxy {
    private static final String tag = ActivityProxy.class.getSimpleName();

    private Activity activity = null;

    public ActivityProxy(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent();
        fillIntent(context, intent, action);
        return intent;
    }

    /**
     * Sets the target class and both extras on the given intent, overwriting any earlier values
     * under those keys.
     */
    public static void fillIntent(Context context, Intent intent, String action) {
        intent.setClassName(context, "com.welvaren.sdk.SdkActivity");
        intent.putExtra("_ssjj_from_", "base");
        intent.putExtra("_ssjj_action_", action);
    }

    /**
     * Any failure while filling or starting is printed and swallowed, so the caller gets no signal
     * that nothing opened.
     */
    public static void openSdkActivity(Context context, Intent intent, String action) {
        try {
            fillIntent(context, intent, action);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedState) {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
