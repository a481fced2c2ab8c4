package com.welvaren.third.base.interfaces;

import android.content.Context;

import com.welvaren.third.data.ThirdPartyResult;

/**
 * 事件对接相关抽象接口
 *
 */
public interface IEvent extends ILibrary {

    /**
     * 内购打点
     */
    public void logPurchaseEvent(Context context, String price, String currency);

    /**
     * 自定义事件打点
     */
    public void logEvent(Context context, String name, ThirdPartyResult t);

}
