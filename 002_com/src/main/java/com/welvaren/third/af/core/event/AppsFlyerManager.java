package com.welvaren.third.af.core.event;

import android.content.Context;

import com.welvaren.third.af.core.event.impl.AppsFlyerEventBase;
import com.welvaren.third.af.core.event.impl.AppsFlyerVersion6;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;

import java.util.Map;

/**
 * Helper class to send events to AppsFlyer.
 */
public class AppsFlyerManager {

    /**
     * Stays null until init finds a non-empty key. While it is null, every method below does
     * nothing and getAppsFlyerUid returns "".
     */
    private AppsFlyerEventBase eventImpl;
    private String currencyCode = "";

    /**
     * Enum holder: the manager is created on the first getInstance call, and JVM class
     * initialization makes that happen once across threads.
     */
    enum SingletonHolder {
        INSTANCE;
        private final AppsFlyerManager manager;

        SingletonHolder() {
            manager = new AppsFlyerManager();
        }

        public AppsFlyerManager getManager() {
            return manager;
        }
    }

    public static AppsFlyerManager getInstance() {
        return SingletonHolder.INSTANCE.getManager();
    }

    /**
     * 需要调用此方法对 SDK进行初始化
     * <p>
     *
     * @param context  上下文
     * @param callback 面向第三方 SDK 结果回调接口
     */
    public void init(Context context, Callback callback) {
        if (context != null) {
            String appsFlyerKey = Ut.getMetaDataString(context, "com.welvaren.appsflyer.key");
            // The currency is read before the key check, so it is kept even when init stops for a
            // missing key.
            currencyCode = Ut.getMetaDataString(context, "com.welvaren.appsflyer.currency");

            if (Ut.isStringEmpty(appsFlyerKey)) {
                Ut.logBaseE("AppsFlyerManager", "appsFlyerKey is null");
                return;
            }

            // Each successful call replaces the implementation and initializes the SDK again.
            eventImpl = new AppsFlyerVersion6();
            eventImpl.initSdk(context, appsFlyerKey, callback);
        }
    }

    /**
     * 用来在AppsFlyer后台中记录用户应用内事件和销售支付的app内事件API
     * <p>
     *
     * @param context   上下文
     * @param eventName 在SDK的事件API中定义的事件名称
     * @param eventData 对象中输入的事件值类型, 可以为空
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventData) {
        if (context != null ) {
            if (eventImpl != null) {
                eventImpl.logEvent2(context, eventName, eventData);
            }
        }
    }

    /**
     * 用来在 AppsFlyer 后台中记录用户应用内事件和销售支付的 app 内事件 API
     * <p>
     *
     * @param contex    上下文
     * @param amount    销售价格
     * @param orderId   订单 Id
     */
    public void logPurchase(Context contex, String amount, String orderId) {
        // An empty amount skips the purchase entirely. orderId may be empty.
        if (contex != null && !StringUtils.isEmpty(amount)) {
            if (eventImpl != null) {
                eventImpl.logPurchase(contex, amount, orderId);
            }
        }
    }

    /**
     * 用来获取 AppsFlyer id 的 API
     * <p>
     *
     * @param context 上下文
     * @return  AppsFlyerId.
     */
    public String getAppsFlyerUid(Context context) {
        if (context != null) {
            if (eventImpl != null) {
                return eventImpl.getAppsFlyerUid(context);
            }
        }
        return "";
    }

    /**
     * 设置用于统计和归因的自定义用户唯一标识符
     */
    public void setCustomerUserId(String uid) {
        if (eventImpl != null) {
            eventImpl.setCustomerUserId2(uid);
        }
    }

    public String getCurrencyCode(){
        return currencyCode;
    }
}
