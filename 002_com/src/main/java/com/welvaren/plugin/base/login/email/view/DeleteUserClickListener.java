/*
 * Click handler on a saved user's delete control that opens a confirmation AlertDialog naming that
 * user. The positive button is wired to ConfirmDeleteListener with the row's ItemHolder, and the
 * negative button to CancelDeleteListener.
 */
package com.welvaren.plugin.base.login.email.view;

import android.app.AlertDialog;
import android.view.View;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;

class DeleteUserClickListener implements View.OnClickListener {
   // 删除用户事件
   final LoginPanelView owner;

   DeleteUserClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      // The tapped view's tag must hold its row's ItemHolder; both the message and the confirm
      // handler read userInfo from it.
      final LoginPanelView.ItemHolder user = (LoginPanelView.ItemHolder) v.getTag();
      // 弹出对话框
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.getContext());
      alertDialogBuilder.setMessage(LanguageUtils.translate("確定刪除用戶") + user.userInfo.username + "?");
      alertDialogBuilder.setPositiveButton(LanguageUtils.translate("確定"), new ConfirmDeleteListener(this, user));
      alertDialogBuilder.setNegativeButton(LanguageUtils.translate("取消"), new CancelDeleteListener(this));
      alertDialogBuilder.show();
   }
}
