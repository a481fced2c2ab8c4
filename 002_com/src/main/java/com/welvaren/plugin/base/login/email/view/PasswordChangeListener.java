/*
 * Text-change hook shared by the email and password inputs that discards a prefilled password on
 * the first real edit to either field. Until both inputs are flagged as edited, a change clears
 * the password, hides its clear button and turns off auto-login. After that the hook stops acting.
 */
package com.welvaren.plugin.base.login.email.view;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.input.InputView;

class PasswordChangeListener implements InputView.OnTextChangedListener {
   // 邮箱或密码输入框内文本发生变化
   final LoginPanelView owner;

   PasswordChangeListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public boolean onTextChanged(InputView inputView, CharSequence s) {
      if (owner.emailInput.edited && owner.passwordInput.edited) {
         // 邮箱,密码栏都已手动编辑过,不再处理
         return false;
      }

      // Setting the masked placeholder into the password field is not a user edit, so it is
      // accepted without clearing anything.
      if (inputView == owner.passwordInput && owner.maskedPassword.equals(s.toString())) {
         return true;
      }

      owner.mIsAutoLogin = false;
      owner.emailInput.edited = true;
      owner.passwordInput.edited = true;
      owner.passwordInput.editText.setText("");
      owner.passwordInput.clearButton.setVisibility(View.GONE);

      return inputView == owner.passwordInput;
   }
}
