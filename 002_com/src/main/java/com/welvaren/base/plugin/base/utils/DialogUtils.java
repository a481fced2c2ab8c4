/*
 * Shows a one-button alert with an optional title, the given message and a translated confirm
 * button whose listener only dismisses it.
 */
package com.welvaren.base.plugin.base.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.utils.Ut;

/**
 * Dialog工具
 */
public class DialogUtils {


    public static void showDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The title is set only when Ut.isStringValue accepts it; otherwise the alert has no title
        // bar.
        if(Ut.isStringValue(title)){
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(LanguageUtils.translate("確定"), new DismissClickListener());
        builder.show();

    }
}
