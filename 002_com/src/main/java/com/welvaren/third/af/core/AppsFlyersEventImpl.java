/*
 * Adapts the AppsFlyer SDK to the IEvent interface by forwarding its calls to the AppsFlyerManager
 * singleton. init must run before logEvent has any effect, because a static flag gates event
 * logging and is set only once the manager's init returns without throwing. Purchase logging, UID
 * lookup and customer-ID setting are forwarded without that gate. hasLib probes the classpath so
 * callers can tell whether the SDK is bundled at all.
 */
package com.welvaren.third.af.core;

import android.content.Context;

import com.welvaren.third.af.core.event.AppsFlyerManager;
import com.welvaren.third.base.interfaces.IEvent;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyersEventImpl implements IEvent {

    /**
     * Static, so it is shared by every instance; within this class it is set to true only by a
     * successful init and never reset.
     */
    private static boolean initialized = false;

    public boolean invoke(String cmd, ThirdPartyResult params, Callback callback) {
        // No commands are handled here, so every cmd is reported as not handled.
        return false;
    }

    @Override
    public boolean init(Context context, ThirdPartyResult params, Callback callback) {
        Ut.logCommonI("AppsFlyersEventImpl","start init appsflyer ");
        try {
            AppsFlyerManager.getInstance().init(context, callback);
            // Reached only when the manager call did not throw, so an exception leaves logEvent
            // disabled.
            initialized = true;
            return true;
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            // Loads the SDK entry class by name; a ClassNotFoundException means the library is
            // absent, and false is returned after logging.
            Class.forName("com.appsflyer.AppsFlyerLib");
            Ut.logCommonI("AppsFlyersEventImpl", "has AppsFlyer libs");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonException(e);
            Ut.logCommonE("AppsFlyersEventImpl","AppsFlyer libs is empty!");
        }
        return false;
    }

    @Override
    public void logPurchaseEvent(Context context, String amount, String orderId) {
        AppsFlyerManager.getInstance().logPurchase(context, amount, orderId);
    }

    @Override
    public void logEvent(Context context, String eventName, ThirdPartyResult parameters) {
        if (initialized) {
            try {
                // Base params are put first and extra params second, so on a shared key the extra
                // value wins; a null parameters object sends the event with an empty map.
                Map<String, Object> eventValue = new HashMap<>();
                if (parameters != null) {
                    eventValue.putAll(parameters.getParams());
                    eventValue.putAll(parameters.getExtraParams());
                }
                AppsFlyerManager.getInstance().logEvent(context, eventName, eventValue);
                Ut.logCommonI("AppsFlyersEventImpl", "AF " + "事件名称：" + eventName);
            } catch (Exception e) {
                Ut.logCommonException(e);
            }
        }
    }

    /**
     * AF 后台 获取UID事件
     */
    public String getAFUid(Context context){
        // The manager returns the empty string while it has no SDK implementation or the context
        // is null.
        return AppsFlyerManager.getInstance().getAppsFlyerUid(context);
    }

    /**
     * 设置用于统计和归因的自定义用户唯一标识符
     */
    public void setCustomerUserId(String uid){
        AppsFlyerManager.getInstance().setCustomerUserId(uid);
    }

}
