/*
 * Static pass-throughs from the pay channel to the dialog helpers, the pay config loader and the
 * cached pay data, holding no state of their own.
 */
package com.welvaren.base.plugin.base.paychannel.payui;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.dialog.config.PayConfigManager;
import com.welvaren.base.plugin.base.pay.dialog2.PayDialogHelper;
import com.welvaren.base.plugin.base.pay.dialog2.ThirdPayProxy;
import com.welvaren.net.WelvarenTradeInfo;

public class PayUiFacade {
    public static void initPayUi() {
        PayUiConfigLoader.init();

    }

    public static void showPayWayDialog(Context context, WelvarenTradeInfo tradeInfo) {
        PayDialogHelper.showRechargeChooser(context, tradeInfo);
    }

    public static void setPayWayDismissListener(DialogInterface.OnDismissListener listener) {
        // Written to a static field, so only one dismiss listener exists at a time and each call
        // replaces the last.
        PayDialogHelper.sDismissListener = listener;
    }

    public static void showThirdPayDialog(Context context, WelvarenTradeInfo tradeInfo) {
        ThirdPayProxy.start(context, tradeInfo);
    }

    public static void initThirdPayServer(Context context) {
        PayConfigManager.getInstance().loadPayConfig(context);
    }

    public static boolean isShowOfficialPay() {
        // The official switch is PayDataManager's isCanPay, while the third-party switch below is
        // its isFetched flag.
        return PayDataManager.getInstance().isCanPay();
    }

    public static boolean isShowThirdPay() {
        return PayDataManager.getInstance().isFetched();
    }

    public static void releasePayUi() {
        // Release only asks PayDialogHelper to dismiss the recharge chooser;
        // ThirdPayChannel.release calls it after the Google purchase release.
        PayDialogHelper.dismissRechargeChooser();
    }
}
