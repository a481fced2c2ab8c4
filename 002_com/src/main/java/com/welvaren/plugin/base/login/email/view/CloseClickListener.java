/*
 * Click handler that closes the email dropdown of its LoginPanelView by calling hideEmailDropdown,
 * whichever view was tapped.
 */
package com.welvaren.plugin.base.login.email.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
   // 邮箱弹出关闭点击事件
   final LoginPanelView owner;

   CloseClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      owner.hideEmailDropdown();
   }
}
