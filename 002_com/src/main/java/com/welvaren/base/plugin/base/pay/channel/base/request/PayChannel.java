package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.channel.base.PayRequestBase;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;

/**
 * 支付方式基类
 */

public abstract class PayChannel extends PayRequestBase {
	/**
	 * 发起支付
	 * @param context 上下文
	 * @param payContentPage 内容页
	 * @param payDialog 支付界面
	 * @param tradeInfo 支付参数
	 * @param productPrice 支付价格
	 * @param bank 支付类型
	 */
	
	public abstract void startPay(Context context, BaseContentPage payContentPage, 
			final PayDialog payDialog, WelvarenTradeInfo tradeInfo,
			String productPrice, ProductItem bank) ;

}
