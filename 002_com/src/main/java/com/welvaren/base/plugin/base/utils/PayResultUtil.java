package com.welvaren.base.plugin.base.utils;

import android.content.Context;

import com.welvaren.utils.Ut;

/**
 * Result of a form-posted payment: the order id the server returned is told to the player.
 */
public class PayResultUtil {

    public static void showPayResult(Context context, String orderId) {
        if (context == null || Ut.isStringEmpty(orderId)) {
            return;
        }
        Ut.logBaseI("PayResultUtil", "pay result, order " + orderId);
        Ut.toastCenterRoundRectMsg(context, orderId);
    }
}
