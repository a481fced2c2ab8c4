/*
 * Builds a dialog with the createDialog helper inherited from BaseDialog and makes the caller's
 * view its whole content.
 */
package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class CustomDialog extends BaseDialog {

    public static Dialog createCustomDialog(Activity activity, View view) {
        Dialog dialog = createDialog(activity);
        dialog.setContentView(view);
        return dialog;
    }

}
