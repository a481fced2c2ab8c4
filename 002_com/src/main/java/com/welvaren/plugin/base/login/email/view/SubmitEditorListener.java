package com.welvaren.plugin.base.login.email.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;

class SubmitEditorListener implements TextView.OnEditorActionListener {
   // 邮箱登陆按下软件盘上的确定
   final LoginPanelView owner;

   SubmitEditorListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Only the Done action submits. This path runs neither the agreement check nor the password
      // checks that the login button applies.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         // The stored name keeps surrounding spaces. Only the values passed on are trimmed.
         BaseLoginAdapterImpl.sCurrentUserName = owner.emailInput.editText.getText().toString();
         if (owner.getType() == 1) {
            owner.doEmailLogin(owner.emailInput.editText.getText().toString().trim(), owner.passwordInput.editText.getText().toString().trim());
         } else {
            owner.doEmailRegister(owner.emailInput.editText.getText().toString().trim(), owner.passwordInput.editText.getText().toString().trim(), "", "");
         }
         return true;
      }
      // Other actions return false so the editor keeps its default handling.
      return false;
   }
}
