/*
 * Abstract contract for a recharge channel: it is set up with init, loads its server switches,
 * then routes a purchase from pay through realPay to either a choice dialog or officialPay, with
 * onStart and release as lifecycle hooks. ThirdPayChannel is the implementation in this package,
 * and its order is pay, then a login-limit check, then realPay.
 */
package com.welvaren.base.plugin.base.paychannel;

import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;

/**
 * 定义充值渠道的标准
 */
public abstract class AbstractPayChannel {
    /**
     * 充值初始化
     */
    public abstract void init(Context context);

    public abstract void getThirdPayServerConfig(Context context);

    /**
     * 是否显示第三方充值（后台控制）
     */
    public abstract boolean isShowThirdPay();

    /**
     * 是否显示官方充值
     */
    public abstract boolean isShowOfficialPay();

    /**
     * 充值统一入口
     *
     * @param context       上下文
     * @param tradeInfo     订单信息
     * @param payCallBackListener   充值回调
     */
    public abstract void pay(Context context, WelvarenTradeInfo tradeInfo,
                             SsjjPurchaseCallBackListener payCallBackListener);

    /**
     * Called once pay's checks pass; in ThirdPayChannel this is where the role level and the show
     * switches pick which payment UI opens.
     */
    public abstract void realPay(Context context, WelvarenTradeInfo tradeInfo,
                                 SsjjPurchaseCallBackListener payCallBackListener);

    /**
     * 是否进入游戏（谷歌商品模块）
     *
     * @param enterGame ： true进入游戏中
     */
    public abstract void setEnterGame(boolean enterGame);

    public abstract void checkOrder(Context context);

    /**
     * 真实的官方支付，渠道内部转发（华为 onestore 三星，默认谷歌）
     */
    public abstract void officialPay(Context context, WelvarenTradeInfo tradeInfo);

    /**
     * 在显示第三方与官方渠道的之后，显示选择的窗口
     */
    protected abstract void showSelectPayWayDialog(Context context, WelvarenTradeInfo tradeInfo);

    protected abstract void onStart();

    /**
     * In ThirdPayChannel this also nulls the stored context, so init must run again before pay or
     * checkOrder.
     */
    protected abstract void release();
}
