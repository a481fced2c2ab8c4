/*
 * Abstract payment channel built on PayRequestBase. Subclasses start a payment in startPay, given
 * the context, current page, dialog, channel ID, order ID, trade info and product item.
 */
package com.welvaren.base.plugin.base.pay.channel2;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.channel.base.PayRequestBase;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;

public abstract class SdkPayChannel extends PayRequestBase {

    public abstract void startPay(Context context, BaseContentPage basePage, PayDialog panel, String payChannelID, String welvarenOrderId, WelvarenTradeInfo params, ProductItem payParams);
}
