/*
 * Singleton entry that gates AppsFlyer event reporting. Each reporting call first checks
 * isUseEvent, which needs a linked SdkInfo, an available library, useSdk and the funcEvent flag.
 * init only checks that ThirdSdkHelper linked an info; tracking itself starts in initEvent, which
 * callers invoke separately.
 */
package com.welvaren.third.af;

import android.content.Context;
import android.content.Intent;

import com.welvaren.third.af.core.AppsFlyersEventImpl;
import com.welvaren.third.af.core.event.AppsFlyerManager;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.IEvent;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

public class AppsFlyerEntry extends BaseEntry {
    private static AppsFlyerEntry instance;
    private final IEvent eventImpl = new AppsFlyersEventImpl();
    /**
     * Checked once at construction, so library presence is fixed for the singleton's lifetime.
     */
    private final boolean libAvailable;

    /**
     * Double-checked locking creates the instance on first call; ThirdSdkHelper reaches this
     * method by reflection using the class name.
     */
    public static AppsFlyerEntry getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerEntry.class) {
                if (instance == null) {
                    instance = new AppsFlyerEntry();
                }
            }
        }
        return instance;
    }

    private AppsFlyerEntry() {
        libAvailable = eventImpl.hasLib();
    }

    @Override
    public void init(Context context) {
        if (sdkInfo == null) {
            Ut.logCommonE("AppsFlyerEntry", "请检查第三方SDK清单是否有加入AF SDK");
        }
    }

    @Override
    public boolean hasLibs() {
        return true;
    }

    @Override
    public void release() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
    }

    public boolean isUseEvent() {
        // The cast relies on the linked info being the AppsFlyerInfo that ThirdSdkHelper registers
        // for this entry; eventEnabled reflects its last refreshState.
        return sdkInfo != null && libAvailable && sdkInfo.useSdk && ((AppsFlyerInfo) sdkInfo).eventEnabled;
    }

    public void initEvent(Context context, Callback callback) {
        if (!isUseEvent()) {
            return;
        }
        // The outcome is only logged; isUseEvent is unaffected, so later reporting calls still go
        // to eventImpl.
        boolean isSucc = eventImpl.init(context, null, callback);
        if (isSucc) {
            Ut.logCommonI("AppsFlyerEntry", "AppsFlyer 初始化成功");
        } else {
            Ut.logCommonI("AppsFlyerEntry", "AppsFlyer 初始化失败");
        }
    }

    /**
     * appsflyer 获取币种
     *
     * @return 返回币种
     */
    public String getAppsflyerCurrencyCode() {
        // Unlike the other calls, this one is not gated by isUseEvent.
        return AppsFlyerManager.getInstance().getCurrencyCode();
    }

    /**
     * Get AppsFlyerUID
     *
     * @param context 上下文
     * @return AppsFlyerUID
     */
    public String getAfUid(Context context) {
        return isUseEvent() ? ((AppsFlyersEventImpl)eventImpl).getAFUid(context) : "";
    }

    /**
     * Set CustomerUserId
     *
     * @param customerUserId
     */
    public void setCustomerUserId(String customerUserId) {
        if (isUseEvent()) {
            ((AppsFlyersEventImpl) eventImpl).setCustomerUserId(customerUserId);
        }
    }

    /**
     * order支付上报
     *
     * @param context
     * @param orderId
     * @param totalPrice
     */
    public void logPurchaseEvent(Context context, String orderId, String totalPrice) {
        if (isUseEvent()) {
            eventImpl.logPurchaseEvent(context, orderId, totalPrice);
        }
    }

    /**
     * 事件上报
     *
     * @param context
     * @param eventName
     * @param result
     */
    public void logEvent(Context context, String eventName, ThirdPartyResult result) {
        if (isUseEvent()) {
            eventImpl.logEvent(context, eventName, result);
        }
    }
}
