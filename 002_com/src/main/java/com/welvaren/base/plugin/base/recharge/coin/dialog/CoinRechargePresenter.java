/*
 * Turns a chosen coin amount into a new trade priced in platform money and opens the third-party
 * payment dialog with it. close calls dismiss on the inherited info field.
 */
package com.welvaren.base.plugin.base.recharge.coin.dialog;

import android.content.Context;

import com.welvaren.base.plugin.base.paychannel.payui.PayUiFacade;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.wrapper.ChannelHolder;
import com.welvaren.net.WelvarenTradeInfo;

class CoinRechargePresenter extends ChannelHolder<CoinRechargeView> {
	public CoinRechargePresenter(CoinRechargeView coinRechargeView, PayDialog dialog) {
		super(coinRechargeView, dialog);
	}

	public void pay(Context context, WelvarenTradeInfo data, String amount) {
		// Only serverId and sku are copied from the original trade; for example, amount "500"
		// yields productName "500 coin" and money "5.0".
		WelvarenTradeInfo tradeInfo = new WelvarenTradeInfo();
		tradeInfo.serverId = data.serverId;
		tradeInfo.productName = amount + " coin";
		tradeInfo.sku = data.sku;
		// 100 coins per unit of money
		tradeInfo.money = String.valueOf((Double.parseDouble(amount)) /100);
		tradeInfo.currencyCode = "PLAT_MONEY";
		PayUiFacade.showThirdPayDialog(context, tradeInfo);
	}

	public void close() {
		info.dismiss();
	}
}
