/*
 * Builds and shows preset dialogs of three kinds, chosen by DialogType, by filling a
 * DialogLayout.Builder and handing the result to DialogHelper. The two public overloads differ
 * only in whether they pass a message or an icon with its size. Both go through buildDialogByType,
 * which fills the unused arguments with null or 0. Each private builder returns null at once for a
 * null activity. Otherwise it creates the dialog, builds the layout with click wrappers that hold
 * that dialog, shows it through DialogHelper.showDialog and returns the same dialog.
 */
package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.dialog.layout.DialogLayout;

public class PresetDialogBuilder {

    /**
     * Selects the preset: TYPE_ONE is text with two buttons, TYPE_TWO is an icon with two buttons,
     * TYPE_THREE is text with one button.
     */
    public enum DialogType{
        TYPE_ONE,
        TYPE_TWO,
        TYPE_THREE
    }

    public static Dialog buildDialog(DialogType type, Activity activity,
                                     String title, String message,
                                     String primaryText, View.OnClickListener primaryListener,
                                     String secondaryText, View.OnClickListener secondaryListener) {
        // With TYPE_TWO this overload yields a dialog without an icon, because the icon is null
        // and DialogLayout adds no icon view then, so the 0,0 size is never applied.
        return buildDialogByType(type, activity,
                title, message, null, 0,0,
                primaryText, primaryListener,
                secondaryText, secondaryListener);
    }

    public static Dialog buildDialog(DialogType type, Activity activity,
                                     String title, Drawable icon,int iconWidth,int iconHeight,
                                     String primaryText, View.OnClickListener primaryListener,
                                     String secondaryText, View.OnClickListener secondaryListener) {
        // With TYPE_ONE or TYPE_THREE the null message means no message view is added; TYPE_THREE
        // also drops the secondary text and listener.
        return buildDialogByType(type, activity,
                title,null, icon,iconWidth,iconHeight,
                primaryText, primaryListener,
                secondaryText, secondaryListener);
    }

    private static Dialog buildDialogByType(DialogType type,Activity activity,
                                            String title,String message,
                                            Drawable icon,int iconWidth,int iconHeight,
                                            String primaryText,View.OnClickListener primaryListener,
                                            String secondaryText,View.OnClickListener secondaryListener){
        // Types are compared by identity, so a null type matches none of the three branches.
        if(type == DialogType.TYPE_ONE){
            return buildTextDialog(activity,title,message,primaryText,primaryListener,
                    secondaryText,secondaryListener);
        }else if(type == DialogType.TYPE_TWO){
            return buildImageDialog(activity,title,icon,iconWidth,iconHeight,primaryText,primaryListener,
                    secondaryText,secondaryListener);
        }else if(type == DialogType.TYPE_THREE){
            return buildSingleButtonDialog(activity,title,message,primaryText,primaryListener);
        }else{
            // Reached only for a null type, since all three constants are handled above, so null
            // falls back to the two-button text dialog.
            return buildTextDialog(activity,title,message,primaryText,primaryListener,
                    secondaryText,secondaryListener);
        }
    }

    private static Dialog buildTextDialog(Activity activity, String title, String message,
                                          String primaryText, View.OnClickListener primaryListener,
                                          String secondaryText, View.OnClickListener secondaryListener) {
        if (activity == null) {
            return null;
        }

        // The dialog must exist before the layout is built, because each click wrapper is
        // constructed with it.
        final Dialog dialog = DialogHelper.createDialog(activity);
        // The caller's secondary button goes into the negative slot, so it sits below the primary
        // with the outlined look. The primary keeps DialogLayout's gradient default because no
        // primary background is passed.
        DialogLayout layout = new DialogLayout.Builder()
                .setTitle(title)
                .setMessage(message)
                .setPrimaryButton(primaryText, new PrimaryClickListener(primaryListener,dialog))
                .setNegativeButton(secondaryText, new SecondaryClickListener(secondaryListener,dialog))
                .setNegativeBold(false)
                .setNegativeBackground(
                        ViewStyleUtils.createStrokedRounded("#FFFFFFFF", "#FFE9E9E9", DimenUtils.dpToPx(activity, 1), DimenUtils.dpToPx(activity, 16)))

                .build(activity);

        DialogHelper.showDialog(activity, dialog, layout.getView(), true);
        return dialog;
    }

    private static Dialog buildImageDialog(Activity activity, String title, Drawable icon,int iconWidth,int iconHeight,
                                           String primaryText, View.OnClickListener primaryListener,
                                           String secondaryText, View.OnClickListener secondaryListener) {
        if (activity == null) {
            return null;
        }

        final Dialog dialog = DialogHelper.createDialog(activity);
        // No negative background is passed here, so DialogLayout's default outline applies. The
        // icon sizes go straight into the icon's layout params, so they are pixel sizes or
        // LayoutParams constants.
        DialogLayout layout = new DialogLayout.Builder()
                .setTitle(title)
                .setIcon(icon)
                .setIconWidth(iconWidth)
                .setIconHeight(iconHeight)
                .setPrimaryButton(primaryText,new PrimaryImageClickListener(primaryListener,dialog))
                .setNegativeTextColor(ColorConfig.sDialogNegativeBtnTextColor)
                .setNegativeButton(secondaryText,new SecondaryImageClickListener(secondaryListener,dialog))
                .build(activity);

        DialogHelper.showDialog(activity, dialog, layout.getView(), true);
        return dialog;
    }

    private static Dialog buildSingleButtonDialog(Activity activity, String title, String message,
                                          String buttonText, View.OnClickListener listener) {
        if (activity == null) {
            return null;
        }

        final Dialog dialog = DialogHelper.createDialog(activity);
        // No negative text is set, so only the primary button is added to the layout.
        DialogLayout layout = new DialogLayout.Builder()
                .setTitle(title)
                .setMessage(message)
                .setPrimaryButton(buttonText,new SingleClickListener(listener,dialog))
                .build(activity);

        DialogHelper.showDialog(activity, dialog, layout.getView(), true);
        return dialog;
    }
}
