package com.welvaren.plugin.base.login.email.view;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.code.UiCodes;

/**
 * Click handler for the panel's remaining views. A tap on the header text is forwarded with
 * code302 only when a view listener is set; other views do nothing.
 */
class ViewClickListener implements View.OnClickListener {
   // 其他点击事件
   final LoginPanelView owner;

   ViewClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      if (owner.mViewListener != null && v == owner.headerText) {
         owner.mViewListener.onClick(UiCodes.code0(), UiCodes.code302(), false, null);
      }
   }
}
