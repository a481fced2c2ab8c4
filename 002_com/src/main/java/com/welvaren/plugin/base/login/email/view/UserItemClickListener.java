/*
 * Click handler for a normal row in the saved user dropdown. It first closes the dropdown, then
 * fills the panel from the row's ItemHolder tag.
 */
package com.welvaren.plugin.base.login.email.view;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
   // 正常用户事件
   final LoginPanelView owner;

   UserItemClickListener(LoginPanelView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      final LoginPanelView.ItemHolder holder = (LoginPanelView.ItemHolder) v.getTag();
      // 隐藏列表
      owner.hideEmailDropdown();

      // A row without a tag only closes the list.
      if (holder != null) {
         // 将用户信息填入
         owner.fillUserInfo(holder.userInfo);
      }
   }
}
