package com.welvaren.plugin.base.login.email.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorListener implements TextView.OnEditorActionListener {
   // 邮箱登陆按下软件盘上的确定
   final LoginPanelView owner;

   SubmitEditorListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Only the Done action submits, through the login button, so the agreement and password
      // checks apply as they do to a tap.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         owner.loginButton.performClick();
         return true;
      }
      // Other actions return false so the editor keeps its default handling.
      return false;
   }
}
