/*
 * Positive-button handler of the delete-user dialog. It dismisses the dialog and asks the panel's
 * view listener to delete the chosen saved user. It then reloads and redraws the email dropdown so
 * that the removed entry disappears from the list.
 */
package com.welvaren.plugin.base.login.email.view;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.net.SsjjHaiWaiParams;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
   // 用户事件确定
   final DeleteUserClickListener parent;
   final LoginPanelView.ItemHolder user;

   ConfirmDeleteListener(DeleteUserClickListener parent, LoginPanelView.ItemHolder user) {
      this.parent = parent;
      this.user = user;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      //当用户点击确定关闭弹窗
      dialog.dismiss();
      // Without a view listener no delete request is sent, but the list is still reloaded and
      // redrawn below.
      if (parent.owner.mViewListener != null) {
         SsjjHaiWaiParams params = new SsjjHaiWaiParams();
         params.addObj("deleteUser", user.userInfo);
         parent.owner.mViewListener.onClick(UiCodes.code0(), UiCodes.code102(), false, params);
         //当删除的是当前选中的用户，输入框置空
         if (("" + parent.owner.emailInput.editText.getText().toString()).equals(user.userInfo.username)) {
            parent.owner.emailInput.editText.setText("");
         }
      }
      // The list is reloaded before updateEmailDropdown and the adapter notification, so both
      // redraw from the post-delete data.
      parent.owner.loadEmailUserList();
      parent.owner.updateEmailDropdown();
      ((BaseAdapter) parent.owner.emailListView.getAdapter()).notifyDataSetChanged();
   }
}
