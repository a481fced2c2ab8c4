/*
 * Presenter for the confirmation page. It picks a payment channel from the pay type, starts
 * payment through it, and later decides whether to go back or hide based on whether a channel was
 * chosen.
 */
package com.welvaren.base.plugin.base.pay.dialog;

import android.content.Context;

import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.E2pPayment;
import com.welvaren.base.plugin.base.pay.channel.GmolPayment;
import com.welvaren.base.plugin.base.pay.channel.UpayUrlPayment;
import com.welvaren.base.plugin.base.pay.channel.base.request.PayChannel;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.wrapper.ChannelHolder;
import com.welvaren.net.WelvarenTradeInfo;

class PayDialogPresenter extends ChannelHolder<PayDialogView> {

    /**
     * Stays null until startPay gets a supported channel; onPayFinished uses that null to tell
     * whether a payment has been started.
     */
    private PayChannel payHandler;
    private BaseContentPage dialogView;

    public PayDialogPresenter(PayDialogView channel, PayDialog info) {
        super(channel, info);
        // The view must be a BaseContentPage, otherwise this cast throws; the channels receive it
        // as the page to work with.
        this.dialogView = (BaseContentPage) channel;
    }

    public void startPay(Context context, WelvarenTradeInfo tradeInfo, String productName, ProductItem payType) {
        switch (payType.getPayChannel()) {
            case GMOL:
                payHandler = new GmolPayment();
                break;
            case EASY2PAY:
                payHandler = new E2pPayment();
                break;
            case UPAY:
                payHandler = new UpayUrlPayment();
                break;
            // An unsupported channel returns without starting anything and leaves payHandler as it
            // was, so an earlier choice, if any, is kept.
            default:
                // 不支持此类型支付
                return;
        }
        payHandler.startPay(context, dialogView, info, tradeInfo, productName, payType);
    }

    public void onStart() {
        // Called when the close button is clicked; it dismisses the dialog item rather than
        // starting anything.
        info.dismiss();
    }

    public void onPayFinished() {
        // Goes back when a channel was started, and hides the item if no payment was ever started.
        if (payHandler != null) {
            info.goBack();
        } else {
            info.hide();
        }
    }
}
