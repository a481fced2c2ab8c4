/*
 * Toggle for the email account dropdown: each click hides it if isEmailDropdownShowing reports it
 * open and shows it otherwise, so repeated taps alternate.
 */
package com.welvaren.plugin.base.login.email.view;

import android.view.View;

class EmailMenuClickListener implements View.OnClickListener {
   // 邮箱弹出开关
   final LoginPanelView owner;

   EmailMenuClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      if (owner.isEmailDropdownShowing()) {
         owner.hideEmailDropdown();
      } else {
         owner.showEmailDropdown();
      }
   }
}
