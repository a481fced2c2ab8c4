/*
 * Reads the JSON reply to the order-id request. Success passes the order_id on to
 * MycardPayment.requestIngamePayment, together with the card data stored in the parent
 * MycardOrderCallback. A failure hides the dialog and toasts a non-null message. An exception sets
 * a retry of the whole flow.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

import org.json.JSONObject;

class MycardOrderResultListener implements Callback<JSONObject> {


    MycardOrderResultListener(MycardOrderCallback mycardOrderCallback) {
        this.parent = mycardOrderCallback;
    }

    @Override
    public void onException(Exception e) {
        // RetryOrderClickListener calls startPay, so this retry requests a new order id.
        parent.loader.setOnConfirmListener(new RetryOrderClickListener(this));
        Ut.logBaseException(e);
        Ut.toastMsg(parent.context, "Network connection failed, please try again later");
    }

    @Override
    public void onFailure(String msg) {
        parent.loader.hide();
        Ut.logBaseE("content=" + msg);
        if (msg != null) {
            Ut.toastMsg(parent.context, msg);
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A missing order_id yields an empty string, and the in-game request is still sent with
        // it.
        String orderId = Ut.getJsonString(result, "order_id", "");
        parent.payment.requestIngamePayment(parent.context, parent.viewHost, parent.loader, orderId, parent.cardNumber, parent.cardPassword, parent.payParams);
    }

    final MycardOrderCallback parent;
}
