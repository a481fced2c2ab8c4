/*
 * Negative-button handler for the delete-user confirmation dialog; it only dismisses the dialog,
 * so the saved user list stays unchanged.
 */
package com.welvaren.plugin.base.login.email.view;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
   // 用户事件取消
   final DeleteUserClickListener owner;

   CancelDeleteListener(DeleteUserClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
