package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the custom dialogs: the plain full-screen dialog of DialogHelper.
 */
public class BaseDialog {

    public static Dialog createDialog(Activity activity) {
        return DialogHelper.createDialog(activity);
    }
}
