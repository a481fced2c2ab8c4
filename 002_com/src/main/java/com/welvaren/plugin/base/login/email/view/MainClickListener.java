/*
 * Click dispatcher for the email login panel: it matches the clicked view against the panel's
 * widgets and turns each match into a panel action or a UI code sent to mViewListener. Login input
 * is validated here before doEmailLogin or doEmailRegister is called, and the agreement flag gates
 * the email, social and guest actions.
 */
package com.welvaren.plugin.base.login.email.view;

import android.view.View;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.utils.Ut;

class MainClickListener implements View.OnClickListener {
   // 按钮点击事件
   final LoginPanelView owner;

   MainClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      // Without a view listener every click is ignored, including the checkbox and the tab
      // switches.
      if (owner.mViewListener != null) {
         // Branch order matters: the checkbox, the terms text and both tabs work regardless of
         // agreement. Next, a tap while the dropdown layout is visible only closes it. Only after
         // that does an unchecked agreement block the remaining buttons with a toast.
         if (v == owner.agreeCheckBox) {
            // 点击协议选择按钮响应
            owner.setAgreed(!owner.agreed);
         } else if (v == owner.termsText) {
            // 点击协议文字按钮
            owner.mViewListener.onClick(UiCodes.code0(), UiCodes.code300(), false, null);
         } else if (v == owner.loginTab) {
            // 点击登陆按钮
            owner.showMainLoginView();
            // 刷新一下邮箱列表
            owner.updateEmailDropdown();
            // The tab code is reported after the panel has already switched views.
            owner.mViewListener.onClick(UiCodes.code0(), UiCodes.code303(), false, null);
         } else if (v == owner.registerTab) {
            // 点击注册按钮
            owner.showRegisterView();
            owner.mViewListener.onClick(UiCodes.code0(), UiCodes.code304(), false, null);
         } else if (v != owner.emailDeleteClickListener && owner.dropdownLayout != null && owner.dropdownLayout.getVisibility() == View.VISIBLE) {
            // 不在用户删除按钮上则隐藏列表
            owner.hideEmailDropdown();
         } else if (!owner.agreed) {
            // 未勾选用户协议和隐私协议时提示
            Ut.toastCenterRoundRectMsg(owner.getContext(), LanguageUtils.translate("請先閱讀用戶協議和隱私協議，並將其選中"));
         } else if (v == owner.loginButton) {
            //判断密码是否合法
            if (owner.passwordInput != null && Ut.isStringEmpty(owner.passwordInput.editText.getText().toString())) {
               // An empty password is reported before the length check, and focus returns to the
               // field so it can be corrected.
               Ut.toastCenterRoundRectMsg(owner.mContext, LanguageUtils.translate("請輸入密碼"));
               owner.passwordInput.editText.requestFocus();
            } else if (owner.passwordInput != null && !owner.checkPasswordText(owner.passwordInput.editText.getText().toString())) {
               // checkPasswordText decides validity; the toast tells the user that 6 to 32
               // characters are expected.
               Ut.toastCenterRoundRectMsg(owner.mContext, LanguageUtils.translate("請輸入6-32位密碼"));
               owner.passwordInput.editText.requestFocus();
            } else {
               // The shared static keeps the untrimmed email text, while both submit calls below
               // receive trimmed values.
               BaseLoginAdapterImpl.sCurrentUserName = owner.emailInput.editText.getText().toString();
               // Type 1 sends a login; any other type registers, passing empty strings for the
               // last two arguments.
               if (owner.getType() == 1) {
                  owner.doEmailLogin(owner.emailInput.editText.getText().toString().trim(), owner.passwordInput.editText.getText().toString().trim());
               } else {
                  owner.doEmailRegister(owner.emailInput.editText.getText().toString().trim(), owner.passwordInput.editText.getText().toString().trim(), "", "");
               }
            }
         } else if (v == owner.facebookButton) {
            // fb登陆按钮
            owner.doFBSubmit();
         } else if (v == owner.googleButton) {
            // 谷歌登陆按钮
            owner.doGSubmit();
         } else if (v == owner.vkButton) {
            // vk登陆按钮
            owner.doVKSubmit();
         } else if (v == owner.tryButton || v == owner.guestText) {
            // 点击游客登陆(两个都是游客登陆)
            owner.mViewListener.onClick(UiCodes.code0(), UiCodes.code200(), false, null);
         } else if (v == owner.appleButton) {
            // apple登陆按钮
            owner.doAppleSubmit();
         }
      }
   }
}
