/*
 * Starts a payment by pushing the channel-selection page onto PayDialogHost, and decides what the
 * back key does at each stage of the pay flow. onBackPressed checks the states in a fixed priority
 * order and returns true every time, so the back key is always consumed.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.app.Activity;
import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.pay.channel.ui.MessageDialog;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.pay.ui.channel.PayChannelDialog;
import com.welvaren.base.plugin.base.wrapper.ChannelTag;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.net.WelvarenTradeInfo;

class PayDialogController {

    protected PayDialogHost host;
    protected ChannelTag payListener;

    /**
     * Set by startPay when the trade is in platform money and never cleared in this class. It
     * makes back on the root page end the flow at once instead of asking.
     */
    private boolean needsConfirm = false;

    public PayDialogController(final PayViewListener mainPayListener, final PayDialogHost payItem) {
        host = payItem;
        payListener = mainPayListener;
    }

    public void startPay(Context context, WelvarenTradeInfo tradeInfo) {
        if(PlatMoneyChecker.isPlatMoney(tradeInfo)) {
            needsConfirm = true;
        }
        PayChannelDialog channelView = new PayChannelDialog(context);
        // The host must already have its content container set, because pushPage adds the page's
        // view into it.
        host.pushPage(channelView);
        channelView.setTradeInfo(tradeInfo);
        channelView.setCallback(new PayChannelCallback(this, channelView));
    }

    public boolean onBackPressed(final Activity activity) {
        // Example: with loading shown and the popup open, the first back only hides the loading,
        // the second dismisses the popup, and a third pops a page if more than one is stacked.
        if(host.isShowing()) {
            if(host.currentPageView() != null)
                host.currentPageView().bindData();
            host.hide();
        } else if(host.isLoadingDialogShowing()){
            host.dismiss();
        } else if(host.canPopPage()) {
            host.popPage();
        } else if (needsConfirm) {
            host.show();
        } else {
            // Asks whether to quit an unfinished payment. "Continue" closes this center dialog,
            // and "confirm" clears the whole flow through host.show().
            MessageDialog dialog = new MessageDialog.MessageDialogBuilder()
                    .setTitle(LanguageUtils.translate("溫馨提示"))
                    .setMessage(LanguageUtils.translate("本次支付未完成，確認退出本次支付？"))
                    .setPositiveText(LanguageUtils.translate("繼續支付"))
                    .setNegativeText(LanguageUtils.translate("確認"))
                    .setPositiveListener(new CenterPayClickListener(this))
                    .setNegativeListener(new CancelPayClickListener(this))
                    .build(activity);
            host.showPageWithParams(dialog, DisplayType.TYPE_CENTER);
        }

        return true;
    }
}
