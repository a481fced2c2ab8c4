package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvaren.base.plugin.base.utils.DialogManager;

/**
 * Full-screen transparent dialogs (DialogManager) with a view centred on an optional dim mask.
 * The fill methods only set the content; the caller shows the dialog.
 */
public class DialogHelper {

    private static final int MASK_COLOR = 0x99000000;

    public static Dialog createDialog(Activity activity) {
        return DialogManager.createDialog(activity);
    }

    public static Dialog createCenterDialog(Activity activity, View view, boolean mask) {
        Dialog dialog = createDialog(activity);
        fillDialog(activity, dialog, view, mask);
        return dialog;
    }

    public static void showDialog(Activity activity, Dialog dialog, View view, boolean mask) {
        fillDialog(activity, dialog, view, mask);
    }

    public static void attachView(Activity activity, Dialog dialog, View view, boolean mask) {
        fillDialog(activity, dialog, view, mask);
    }

    public static void fillDialog(Activity activity, Dialog dialog, View view, boolean mask) {
        if (activity == null || dialog == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(mask ? MASK_COLOR : Color.TRANSPARENT);
        FrameLayout.LayoutParams lp = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) view.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        root.addView(view, lp);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
