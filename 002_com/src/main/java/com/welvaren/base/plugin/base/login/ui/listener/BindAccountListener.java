package com.welvaren.base.plugin.base.login.ui.listener;

import android.os.Bundle;

/**
 * Result of a bind or welcome-back panel: completion with the login bundle, cancel ("continue"
 * without binding), or a coded result. Each caller overrides the ones it reports.
 */
public interface BindAccountListener {

    default void onComplete(Bundle values) {
    }

    default void onCancel() {
    }

    default void onCallback(int code, String msg, String extra) {
    }
}
