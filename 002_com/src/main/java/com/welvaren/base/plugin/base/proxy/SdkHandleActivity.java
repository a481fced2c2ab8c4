/*
 * Proxy behind the SDK host activity. At creation it picks one delegate proxy from the intent's
 * action and forwards later lifecycle callbacks to it. onCreate dispatches only when no delegate
 * exists and the intent's source marker equals "base", ignoring case. handleAction then maps the
 * action to a permission, file chooser, web view, HF web view or third-party pay proxy, and calls
 * its onCreate. An unmatched action finishes the activity. A missing intent or another source
 * leaves it open with no delegate, and every forwarding method then does nothing.
 */
package com.welvaren.base.plugin.base.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welvaren.base.plugin.base.extension.hf.HFGameActivity;
import com.welvaren.base.plugin.base.extension.webview.WebActivity;
import com.welvaren.base.plugin.base.pay.dialog2.ThirdPayProxy;
import com.welvaren.utils.Ut;

public class SdkHandleActivity extends ActivityProxy {
    private static final String tag2 = SdkHandleActivity.class.getSimpleName();

    /**
     * Null until handleAction assigns one; onCreate does not replace a delegate that is already
     * set.
     */
    protected ActivityProxy delegate = null;

    public SdkHandleActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ut.logBaseI(tag2, "onCreate");
        if (delegate != null) {
            Ut.logBaseI(tag2, "has onCreate!");
        } else {
            Intent intent = getActivity().getIntent();
            if (intent == null) {
                Ut.logBaseI(tag2, "intent = null");
            } else {
                Ut.logBaseI(tag2, "intent = " + intent);
                String source = intent.getStringExtra("_ssjj_from_");
                if (!"base".equalsIgnoreCase(source)) {
                    Ut.logBaseI(tag2, "not base");
                } else {
                    // Prefixing "" turns a missing extra into the string "null", so handleAction
                    // never gets null. "null" matches no action, so the activity then finishes.
                    String action = "" + intent.getStringExtra("_ssjj_action_");
                    boolean handled = handleAction(savedInstanceState, action);
                    if (!handled) {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Ut.logBaseI(tag2, "onNewIntent");
        if (delegate != null) {
            delegate.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Ut.logBaseI(tag2, "onActivityResult");
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Ut.logBaseI(tag2, "onConfigurationChanged");
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Uses the delegate's answer when present, otherwise the base default of false.
     */
    @Override
    public boolean onBackPressed() {
        if (delegate != null) {
            return delegate.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onStart() {
        Ut.logBaseI(tag2, "onStart");
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onRestart() {
        Ut.logBaseI(tag2, "onRestart");
        if (delegate != null) {
            delegate.onRestart();
        }
    }

    @Override
    public void onResume() {
        Ut.logBaseI(tag2, "onResume");
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        Ut.logBaseI(tag2, "onPause");
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onStop() {
        Ut.logBaseI(tag2, "onStop");
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Ut.logBaseI(tag2, "onDestroy");
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Ut.logBaseI(tag2, "onRequestPermissionsResult");
        if (delegate != null) {
            delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns false only when no branch matches. Matching ignores case for request_permission,
     * openFileChooser and welvarenThirdPayActivity, but is exact for the two web view actions, so
     * "hfwebviewactivity" is unhandled. action must be non-null, since the first test calls a
     * method on it.
     */
    protected boolean handleAction(Bundle savedInstanceState, String action) {
        boolean handled = true;
        if (action.equalsIgnoreCase("request_permission")) {
            delegate = new PermissionProxy(getActivity());
            delegate.onCreate(savedInstanceState);
        } else if ("openFileChooser".equalsIgnoreCase(action)) {
            delegate = new FileChooserProxy(getActivity());
            delegate.onCreate(savedInstanceState);
        } else if ("welvarenWebViewActivity".equals(action)) {
            delegate = new WebActivity(getActivity());
            delegate.onCreate(savedInstanceState);
        } else if ("HFWebViewActivity".equals(action)) {
            delegate = new HFGameActivity(getActivity());
            delegate.onCreate(savedInstanceState);
        } else if (action.equalsIgnoreCase("welvarenThirdPayActivity")) {
            delegate = new ThirdPayProxy(getActivity());
            delegate.onCreate(savedInstanceState);
        } else {
            handled = false;
        }
        return handled;
    }
}
