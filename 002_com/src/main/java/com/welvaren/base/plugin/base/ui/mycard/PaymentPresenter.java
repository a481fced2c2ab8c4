/*
 * Turns dialog events into calls on the inherited info object. pay starts a channel payment;
 * submit and startPayment choose between going back, hiding and dismissing, depending on whether
 * info is showing and whether a payment has started.
 */
package com.welvaren.base.plugin.base.ui.mycard;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.channel.MycardPayment;
import com.welvaren.base.plugin.base.pay.channel2.SdkPayChannel;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.wrapper.ChannelHolder;
import com.welvaren.net.WelvarenTradeInfo;

class PaymentPresenter extends ChannelHolder<PaymentView> {
    private SdkPayChannel mycardPayment;
    private BaseContentPage dialog;
    public PaymentPresenter(PaymentView view, PayDialog payDialog) {
        super(view, payDialog);
        // The cast requires the view to be a BaseContentPage, which MyCardDialog is; startPay
        // receives it as the page.
        dialog = (BaseContentPage) view;
    }

    public void pay(Context context, String account, String str, WelvarenTradeInfo tradeInfo, ProductItem productItem) {
        // Only MYCARD_INGAME is handled; any other channel starts nothing and leaves mycardPayment
        // unchanged.
        switch (productItem.getPayChannel()) {
            case MYCARD_INGAME:
                mycardPayment = new MycardPayment();
                mycardPayment.startPay(context, dialog, info, account, str,tradeInfo, productItem);
                break;
        }
    }

    public void submit() {
        if (info.isShowing()) {
            startPayment();
        }else {
            info.dismiss();
        }
    }

    public void startPayment() {
        // Once pay has created a payment, mycardPayment stays non-null, so from then on this goes
        // back instead of hiding.
        if (mycardPayment != null) {
            info.goBack();
        }else {
            info.hide();
        }
    }
}
