/*
 * Builds full-screen, title-less, transparent dialogs and keeps each one it creates in a static
 * list so they can be closed together. Both createDialog overloads lead into createStyledDialog,
 * which resolves an optional style by name in the given package, configures the window and
 * registers the dialog. dismissAll then closes the ones still showing and empties the list.
 */
package com.welvaren.base.plugin.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvaren.utils.Ut;

import java.util.ArrayList;

public class DialogManager {

    /**
     * Keeps a strong reference to every dialog created here until dismissAll runs, including
     * dialogs already dismissed some other way.
     */
    private static ArrayList<Dialog> dialogs = new ArrayList<Dialog>();

    public static Dialog createDialog(Context context) {

        return createDialog(context, null);
    }

    public static Dialog createDialog(Context context, String styleName) {

        return createStyledDialog(context, styleName, context.getPackageName());
    }

    public static Dialog createStyledDialog(Context context, String styleName, String packageName) {
        // Zero means the default dialog theme; it stays 0 whenever styleName is empty.
        int style = 0;
        if (!Ut.isStringEmpty(styleName))
            style = Ut.getResourceIdentifier(context, "style", styleName, packageName);
        Dialog dialog = new Dialog(context, style);
        
        final Dialog dialog1 = dialog;
        final Window window = dialog1.getWindow();
        //去掉标题
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to happen before any content is set on the dialog, so it is
        // done here at creation time, before callers add views.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The theme is applied to the dialog's context only when a positive style id was resolved.
        if(style>0){
            dialog1.getContext().setTheme(style);
        }
        // Stretches the window to fill the screen, centred, with no margins or weights and full
        // opacity; setAttributes and onWindowAttributesChanged push this to the live window.
        WindowManager.LayoutParams lag = window.getAttributes();
        lag.width = WindowManager.LayoutParams.MATCH_PARENT;
        lag.height = WindowManager.LayoutParams.MATCH_PARENT;
        lag.gravity = Gravity.CENTER;
        lag.horizontalMargin = 0;
        lag.verticalMargin = 0;
        lag.horizontalWeight = 0;
        lag.verticalWeight = 0;
        lag.alpha = 1;
        window.setAttributes(lag);
        // Clearing the window background and making the decor view transparent with zero padding
        // lets the dialog's content draw edge to edge.
        window.setBackgroundDrawable(null);
        dialog1.onWindowAttributesChanged(lag);
        dialog1.setCanceledOnTouchOutside(true);
        final View decorView = window.getDecorView();
        decorView.setBackgroundColor(0x00000000);
        decorView.setPadding(0,0,0,0);
        
        // Registering here is what lets dismissAll reach this dialog later.
        dialogs.add(dialog1);
        return dialog1;
    }

    /**
     * Only showing dialogs are dismissed; an exception from one dismiss is printed and the loop
     * moves on, and the list is cleared either way.
     */
    public static void dismissAll() {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dialogs.clear();
    }

}
