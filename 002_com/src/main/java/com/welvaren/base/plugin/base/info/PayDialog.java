/*
 * Contract for the payment UI container that payment code drives: showing, hiding and dismissing
 * it, placing content pages in a given display type, popups and loading pages, back navigation,
 * and a confirm listener.
 */
package com.welvaren.base.plugin.base.info;

import android.view.View;

import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;

/**
 * 支付 UI 界面
 */
public interface PayDialog {

    void show();

    void setOnConfirmListener(View.OnClickListener listener);

    void closeDialog(DisplayType displayType);

    void showLoading(BaseContentPage pageContent);

    void showPageWithParams(BaseContentPage contentPage, DisplayType displayType);

    void hide();

    void showPopupPage(BaseContentPage pageContent);

    void goBack();

    void dismiss();

    boolean isShowing();
}
