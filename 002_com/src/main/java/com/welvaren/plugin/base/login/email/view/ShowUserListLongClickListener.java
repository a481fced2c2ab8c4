package com.welvaren.plugin.base.login.email.view;

import android.view.View;

/**
 * Long-press handler that opens the saved user list when the email input's label is held. It
 * returns true for every long press, so Android treats each one as consumed.
 */
class ShowUserListLongClickListener implements View.OnLongClickListener {
   // 展示用户列表长点击监听器
   final LoginPanelView owner;

   ShowUserListLongClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public boolean onLongClick(View v) {
      if (v == owner.emailInput.labelView) {
         owner.showUserList();
         return true;
      }
      return true;
   }
}
