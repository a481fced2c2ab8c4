/*
 * Builds and immediately shows AlertDialogs. The exit dialog resolves all of its text from string
 * resources looked up by name at runtime, while the popTipsDialog overloads take literal text from
 * the caller. Every method calls show() at once, so each must run on the UI thread with a Context
 * that can host a dialog, such as an Activity.
 */
package com.veltevio.flplatform.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtil {
    public static void popExitGame(Context context, DialogInterface.OnClickListener doneCB, DialogInterface.OnCancelListener cacelCB, DialogInterface.OnClickListener negativeCB) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        //设置对话框的标题
        builder.setTitle(context.getResources().getIdentifier("exit_game_title", "string", context.getPackageName()));
        //设置对话框的内容
        builder.setMessage(context.getResources().getIdentifier("exit_game_content", "string", context.getPackageName()));
        //设置对话框的按钮
        builder.setPositiveButton(context.getResources().getIdentifier("exit_game_ok_btn", "string", context.getPackageName()), doneCB);
        // The cancel listener fires only when the dialog is cancelled by back or an outside touch.
        // Pressing either button dismisses the dialog without invoking it.
        builder.setOnCancelListener(cacelCB);
        //设置取消按钮
        builder.setNegativeButton(context.getResources().getIdentifier("exit_game_cancel_btn", "string", context.getPackageName()), negativeCB);
        builder.create().show();
    }


    /**
     * 弹窗提示
     *
     * @param doneCB  按钮的回调
     * @param cacelCB 取消弹窗的回调
     */
    public static void popTipsDialog(Context context, String title, String message, String positTxt, String negTxt, DialogInterface.OnClickListener doneCB, DialogInterface.OnCancelListener cacelCB, DialogInterface.OnClickListener negativeCB) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        //设置对话框的标题
        builder.setTitle(title);
        //设置对话框的内容
        builder.setMessage(message);
        //设置对话框的按钮
        builder.setPositiveButton(positTxt, doneCB);
        builder.setOnCancelListener(cacelCB);
        builder.setNegativeButton(negTxt, negativeCB);
        builder.create().show();
    }

    /**
     * This overload has no negative button and no cancel listener. When canAutoCancel is false,
     * the only way to close the dialog is the positive button.
     */
    public static void popTipsDialog(Context context, String title, String message, String posiTxt, Boolean canAutoCancel, DialogInterface.OnClickListener doneCB) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        //设置对话框的标题
        builder.setTitle(title);
        //设置对话框的内容
        builder.setMessage(message);

        // The Boolean is unboxed here, so passing null throws NullPointerException.
        builder.setCancelable(canAutoCancel);

        //设置对话框的按钮
        builder.setPositiveButton(posiTxt, doneCB);
        builder.create().show();
    }

}
