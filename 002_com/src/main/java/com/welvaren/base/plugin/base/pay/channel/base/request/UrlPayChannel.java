package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.init.net.BgpManager;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.pay.channel.ui.PayWebView;
import com.welvaren.net.WelvarenTradeInfo;

/**
 * 跳转型支付基类
 */
public abstract class UrlPayChannel extends PayChannel {

	@Override
    public void startPay(Context context, BaseContentPage payContentPage, final PayDialog payDialog,
			WelvarenTradeInfo tradeInfo, String productPrice, ProductItem bank) {
		// Subclasses return the plain URL; BgpManager transforms it here before it is loaded.
		String url = BgpManager.transformBgpUrl(buildUrl(context, tradeInfo, productPrice, bank));
		PayWebView payContent = new PayWebView(context);
        payContent.loadPayPage(context, url, bank.getTitle());

        // The web view is shown full screen in the payment dialog.
        payDialog.showPageWithParams(payContent, DisplayType.TYPE_FULL_SCREEN);
        // The cache is saved as soon as the page opens, without waiting for the payment result.
        PayDataManager.getInstance().saveCache(context, bank);
	}
	
    /**
     * 构造支付页面链接
     * @param context 上下文
     * @param info 支付参数
     * @param productPrice 商品价格
     * @param bank 支付类型
     * @return 支付界面地址
     */
    public abstract String buildUrl(Context context, WelvarenTradeInfo info, String productPrice, ProductItem bank);

}
