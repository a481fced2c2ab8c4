package com.welvaren.base.plugin.base.login;

import android.os.Bundle;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

/**
 * Maps dialog outcomes onto the SsjjHaiWaiListener: code 0 with the username on success, code 1
 * "bind failure" otherwise. With a null callback, every outcome is silent.
 */
class BindTempAccountDialogListener implements WelvarenDialogListener {
    final BaseLoginAdapterImpl loginAdapter;
    final SsjjHaiWaiListener welvarenCallback;

    BindTempAccountDialogListener(BaseLoginAdapterImpl loginAdapter, SsjjHaiWaiListener welvarenCallback) {
        this.loginAdapter = loginAdapter;
        this.welvarenCallback = welvarenCallback;
    }

    @Override
    public void onComplete(Bundle bundle) {
        // The bundle must be non-null, because it is read before the callback null check.
        String bindUsername = bundle.getString("username");
        if (this.welvarenCallback != null) {
            // A user still on a temp account after onComplete is reported as a failed bind.
            if (this.loginAdapter.getUserInfo().isTempAccount()) {
                this.welvarenCallback.onCallback(1, "bind failure", null);
                return;
            }
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("username", bindUsername);
            // the game glue reads the bound account's login keys too
            params.add("timestamp", bundle.getString("timestamp"));
            params.add("suid", bundle.getString("suid"));
            params.add("suidSignStr", bundle.getString("suidSignStr"));
            this.welvarenCallback.onCallback(0, "bind success", params);
            // The assistant is updated only after success has been reported.
            SdkManager.getInstance().updateUserInfoToAssistant();
        }
    }

    @Override
    public void onWelvarenException(WelvarenException e) {
        if (this.welvarenCallback != null) {
            this.welvarenCallback.onCallback(1, "bind failure", null);
        }
    }

    @Override
    public void onError(DialogError e) {
        if (this.welvarenCallback != null) {
            this.welvarenCallback.onCallback(1, "bind failure", null);
        }
    }

    @Override
    public void onCancel() {
        if (this.welvarenCallback != null) {
            this.welvarenCallback.onCallback(1, "bind failure", null);
        }
    }
}
