package com.welvaren.base.plugin.base.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * @description 返回键
 */

class LoginBackKeyListener implements DialogInterface.OnKeyListener {
    final BaseLoginAdapterImpl loginAdapter;

    LoginBackKeyListener(BaseLoginAdapterImpl loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of Back is handled. While loading it is consumed, so the dialog stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (loginAdapter.isShowingLoading()) {
                return true;
            }
            // 这两种调用类型下返回键直接关闭
            if (loginAdapter.mCallType == BaseLoginAdapterImpl.CALL_BIND_TEMP
                    || loginAdapter.mCallType == BaseLoginAdapterImpl.CALL_SWITCH_USER) {
                if (loginAdapter.mWelvarenDialogListener != null) {
                    loginAdapter.mWelvarenDialogListener.onCancel();
                }
            } else {
                // 其余情况需在1秒内连按两次返回键才关闭
                if (System.currentTimeMillis() - loginAdapter.mLastClickBackTime >= 1000L) {
                    loginAdapter.mLastClickBackTime = System.currentTimeMillis();
                    return true;
                }
                if (loginAdapter.mWelvarenDialogListener != null) {
                    loginAdapter.mWelvarenDialogListener.onCancel();
                }
            }

        }
        // Returning false lets the dialog run its own Back handling.
        return false;
    }
}
