/*
 * A lazily created singleton that puts one front on four Google modules: analytics events, login,
 * billing and push. The constructor builds each module and records whether its library is on the
 * classpath. Each public call then runs only when its isUse* gate holds. A gate combines that
 * library flag with the inherited sdkInfo, which must be a GoogleSdkState and must be set before
 * any gated call. The purchase calls and some event calls cast the interface fields back to their
 * concrete classes to reach methods the interfaces lack.
 */
package com.welvaren.third.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.base.interfaces.IEvent;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.GoogleEventImpl;
import com.welvaren.third.google.core.GoogleLoginImpl;
import com.welvaren.third.google.core.GooglePurchaseImpl;
import com.welvaren.third.google.core.GooglePushImpl;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.utils.Ut;

import java.util.Map;

public class GoogleEntry extends BaseEntry {

    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static GoogleEntry instance;

    /**
     * Captured once in the constructor, so a library that becomes loadable later is never noticed.
     */
    private final boolean hasEventLib;
    private final boolean hasLoginLib;
    private final boolean hasPurchaseLib;
    private final boolean hasPushLib;

    private final IEvent eventModule;
    private final ILogin loginModule;
    private final ILibrary purchaseModule;
    private final ILibrary pushModule;

    /**
     * Private so that getInstance is the only way in; each module is built and probed immediately,
     * in a fixed order.
     */
    private GoogleEntry() {
        this.eventModule = new GoogleEventImpl();
        this.hasEventLib = eventModule.hasLib();

        this.loginModule = new GoogleLoginImpl();
        this.hasLoginLib = loginModule.hasLib();

        this.purchaseModule = new GooglePurchaseImpl();
        this.hasPurchaseLib = purchaseModule.hasLib();

        this.pushModule = new GooglePushImpl();
        this.hasPushLib = pushModule.hasLib();
    }

    /**
     * Checks, locks, then checks again, so that two threads racing on the first call still build
     * only one entry.
     */
    public static GoogleEntry getInstance() {
        if (instance == null) {
            synchronized (GoogleEntry.class) {
                if (instance == null) {
                    instance = new GoogleEntry();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // Only logs when the state is missing; no module is initialised here, since initLogin,
        // initEvent and initPurchase do that separately.
        if (sdkInfo == null) {
            Ut.logCommonE("GoogleEntry", "请检查第三方SDK清单是否有加入Google SDK");
        }
    }

    @Override
    public boolean hasLibs() {
        // Always true whatever the library flags say; presence of each module is checked per call
        // in the isUse* gates instead.
        return true;
    }

    @Override
    public void release() {
        // Only the login module is released here; billing has its own purchaseRelease.
        if (loginModule instanceof GoogleLoginImpl) {
            ((GoogleLoginImpl) loginModule).release();
        }
    }

    public void initLogin(Context context) {
        if (!isUseLogin()) return;
        if (loginModule.init(context, null, null)) {
            Ut.logCommonI("GoogleEntry", "Google登录 初始化成功");
        } else {
            Ut.logCommonE("GoogleEntry", "Google登录 初始化失败");
        }
    }

    public void initEvent(Context context) {
        if (!isUseEvent()) return;
        if (eventModule.init(context, null, null)) {
            Ut.logCommonI("GoogleEntry", "Google Firebase 初始化成功");
        } else {
            Ut.logCommonE("GoogleEntry", "Google Firebase 初始化失败");
        }
    }

    public void getPurchaseProductInfo(Context context, Callback listener) {
        if (!isUsePurchase()) return;
    }

    /**
     * A plain Context is silently ignored, because the Remote Config completion listener is bound
     * to an Activity.
     */
    public void initFireBasePredict(Context context) {
        if (!isUseEvent()) return;
        if (context instanceof Activity) {
            ((GoogleEventImpl) eventModule).initFireBasePredict((Activity) context);
        }
    }

    public void getFirebaseData(Callback listener) {
        if (!isUseEvent()) return;
        ((GoogleEventImpl) eventModule).getFirebaseData(listener);
    }

    /**
     * The key travels to the billing module inside a ThirdPartyResult under "keyGooglePublicKey";
     * no listener is passed, so the boolean result is the only outcome.
     */
    public void initPurchase(Context context, String key) {
        if (!isUsePurchase()) return;
        ThirdPartyResult param = new ThirdPartyResult();
        param.put("keyGooglePublicKey", key);
        if (purchaseModule.init(context, param, null)) {
            Ut.logCommonI("GoogleEntry", "Google Billing 初始化成功");
        } else {
            Ut.logCommonE("GoogleEntry", "Google Billing 初始化失败");
        }
    }

    public void login(Activity context) {
        if (!isUseLogin()) return;
        loginModule.login(context, null, null);
    }

    public void logout() {
        if (!isUseLogin()) return;
        loginModule.logout();
    }

    /**
     * When login is not in use, the callback is never invoked and the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
        if (!isUseLogin()) return;
        loginModule.onLoginResult(requestCode, resultCode, data, callback);
    }

    public void setOrderUrl(String url) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setOrderUrl(url);
    }

    public void setPromoUrl(String url) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setPromoUrl(url);
    }

    public void setClientKey(String clientKey) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setClientKey(clientKey);
    }

    public void pay(Context context, GoogleProduct product, Callback listener) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).pay(context, product, listener);
    }

    /**
     * Unlike the other gated calls, this one answers the listener with code 1 and an empty result,
     * so a caller waiting on it still gets a reply.
     */
    public void checkPurchaseInfo(Context context, String orderId, Callback listener) {
        if (!isUsePurchase()) {
            if (listener != null) {
                listener.onCallback(1, "不使用Google", new ThirdPartyResult());
            }
            return;
        }
        ((GooglePurchaseImpl) purchaseModule).checkPurchaseInfo(context, orderId, listener);
    }

    public void setEnterGame(boolean isIn) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setEnterGame(isIn);
    }

    public void checkOrder(Context context) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).checkOrder(context);
    }

    public void setUid(String uid) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setUid(uid);
    }

    public void setServerId(String serverId) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setServerId(serverId);
    }

    public void setAccessToken(String token) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setAccessToken(token);
    }

    public void setCommonParams(Map<String, String> paramsMap) {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).setCommonParams(paramsMap);
    }

    public void purchaseRelease() {
        if (!isUsePurchase()) return;
        ((GooglePurchaseImpl) purchaseModule).release();
    }

    public void logPurchaseEvent(Context context, String priceText, String originPriceText) {
        if (!isUseEvent()) return;
        eventModule.logPurchaseEvent(context, priceText, originPriceText);
    }

    public void logEvent(Context context, String eventName, ThirdPartyResult param) {
        if (!isUseEvent()) return;
        eventModule.logEvent(context, eventName, param);
    }

    /**
     * The checks short-circuit left to right, so sdkInfo is not read when the library is missing;
     * for example, a present library with useSdk true and useLogin false gives false.
     */
    public boolean isUseLogin() {
        return hasLoginLib && sdkInfo.useSdk && ((GoogleSdkState) sdkInfo).useLogin;
    }

    public boolean isUseEvent() {
        return hasEventLib && sdkInfo.useSdk && ((GoogleSdkState) sdkInfo).useEvent;
    }

    public boolean isUsePurchase() {
        return hasPurchaseLib && sdkInfo.useSdk && ((GoogleSdkState) sdkInfo).usePurchase;
    }

    public boolean isUsePush() {
        return hasPushLib && sdkInfo.useSdk && ((GoogleSdkState) sdkInfo).usePush;
    }
}
