/*
 * Routes login, payment, pay-listener and generic API calls to a strategy chosen by
 * FNThirdSdkType. The strategies sit in a static map filled once when the class loads. Each public
 * call first goes through getThirdSdkStrategy, which returns the mapped strategy only when the
 * class named by that strategy's getFNToolConfigClassName can be loaded, so a call for a type
 * whose plugin class is absent does nothing. Payment and the pay listener also read a static
 * boolean field supportPay from that class by reflection, and send code 1 to the callback when it
 * is false or cannot be read. Language selection skips the strategies and calls FNSDK directly.
 */
package com.lanvelor.common.thrid_sdk_factory;

import android.app.Activity;

import com.lanvelor.common.thrid_sdk_factory.strategy.HuaWeiSdkStrategy;
import com.lanvelor.common.thrid_sdk_factory.strategy.IThirdSdkStrategy;
import com.lanvelor.common.thrid_sdk_factory.strategy.OneStoreSdkStrategy;
import com.lanvelor.common.thrid_sdk_factory.strategy.SamsungSdkStrategy;
import com.lanvelor.fnsdk.lib.sdk.FNCallback;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 海外三方SDK工厂类
 */
public class FNThirdSdkFactory {

    /**
     * Lazily created singleton; it holds no per-instance state, since all strategies live in the
     * static map.
     */
    private static FNThirdSdkFactory instance;

    /**
     * One entry per type; a type with no entry makes getThirdSdkStrategy return null, so every
     * call for it becomes a no-op.
     */
    private static final Map<FNThirdSdkType, IThirdSdkStrategy> strategies = new HashMap<>();
    static {
        strategies.put(FNThirdSdkType.HUAWEI, new HuaWeiSdkStrategy());
        strategies.put(FNThirdSdkType.ONESTORE, new OneStoreSdkStrategy());
        strategies.put(FNThirdSdkType.SAMSUNG, new SamsungSdkStrategy());
    }

    /**
     * Creates the instance on first use; the second null check, made under the class lock, stops
     * two threads that both saw null from each building one.
     */
    public static FNThirdSdkFactory getInstance() {
        if (instance == null) {
            synchronized (FNThirdSdkFactory.class) {
                if (instance == null) {
                    instance = new FNThirdSdkFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null rather than throwing when the type is unmapped or its plugin class is missing;
     * every caller in this class checks for null and then silently skips the call.
     */
    public IThirdSdkStrategy getThirdSdkStrategy(FNThirdSdkType type) {
        try {
            if (isPluginExist(type)) {
                return strategies.get(type);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * The presence test is Class.forName on the strategy's config class name: a
     * ClassNotFoundException or any other Throwable gives false, and a null or unmapped type gives
     * false because HashMap.get returns null.
     */
    public boolean isPluginExist(FNThirdSdkType type) {
        try {
            IThirdSdkStrategy thirdSdkStrategy = strategies.get(type);
            if (thirdSdkStrategy != null) {
                Class.forName(thirdSdkStrategy.getFNToolConfigClassName());
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * getBoolean(null) works because the field is static; if getThirdSdkStrategy returns null, the
     * resulting NullPointerException is caught like a missing or non-boolean field, and result
     * stays false.
     */
    public boolean isSupportPay(FNThirdSdkType type) {
        boolean result = false;
        try {
            result = Class.forName(getThirdSdkStrategy(type).getFNToolConfigClassName()).getDeclaredField("supportPay").getBoolean(null);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 设置支付监听器
     * @param activity 上下文
     * @param type 三方SDK的类型
     * @param params 参数
     * @param callback 回调
     */
    public void setPayListener(Activity activity, FNThirdSdkType type, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        IThirdSdkStrategy thirdSdkStrategy = getThirdSdkStrategy(type);
        // A null strategy means the callback is never called; only a present plugin without pay
        // support gets the code 1 reply.
        if (thirdSdkStrategy != null) {
            if (isSupportPay(type)) {
                thirdSdkStrategy.setPayListener(activity, params, callback);
            } else {
                if (callback != null) {
                    callback.onCallback(1, "set pay listener failed", new FNThirdSdkParams());
                }
            }
        }
    }

    /**
     * 登录接口
     * @param activity 上下文
     * @param type 三方SDK的类型
     * @param params 登录参数
     * @param callback 回调监听
     */
    public void login(Activity activity, FNThirdSdkType type, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        IThirdSdkStrategy thirdSdkStrategy = getThirdSdkStrategy(type);
        if (thirdSdkStrategy != null) {
            thirdSdkStrategy.login(activity, params, callback);
        }
    }

    /**
     * 支付方法
     * @param activity 上下文
     * @param type SDK类型
     * @param product 商品描述对象
     * @param info 支付所需参数
     * @param callback 执行结果回调监听器
     */
    public void pay(Activity activity, FNThirdSdkType type, FNThirdSdkProduct product, FNThirdSdkParams info, FNThirdSdkCallback callback) {
        IThirdSdkStrategy thirdSdkStrategy = getThirdSdkStrategy(type);
        // Same two-step gate as setPayListener: no strategy gives no callback, and no pay support
        // gives code 1 with empty params.
        if (thirdSdkStrategy != null) {
            if (isSupportPay(type)) {
                thirdSdkStrategy.pay(activity, product, info, callback);
            } else {
                if (callback != null) {
                    callback.onCallback(1, "pay failed", new FNThirdSdkParams());
                }
            }
        }
    }

    /**
     * 所有三方SDK的所有方法的调用都可以使用该方法进行调用
     * @param activity 上下文
     * @param apiName api方法名
     * @param type SDK类型
     * @param params 参数
     * @param callback 方法执行的回调结果
     */
    public void invoke(Activity activity, String apiName, FNThirdSdkType type, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        IThirdSdkStrategy thirdSdkStrategy = getThirdSdkStrategy(type);
        if (thirdSdkStrategy != null) {
            // apiName is passed through unchecked; the strategy decides whether the name is
            // supported.
            thirdSdkStrategy.invoke(activity, apiName, params, callback);
        }
    }

    /**
     * 选择language
     */
    public void selectLanguage(String language, FNThirdSdkCallback callback) {
        FNParam params = new FNParam();
        params.put("language", language);
        // Runs even when no plugin is present, because it bypasses the strategy lookup; the
        // FNParam result is converted before it reaches the caller.
        FNSDK.invoke("HwSelectLanguage", params, new FNCallback()
        {
            @Override
            public void onCallback(int code, String msg, FNParam fnParam) {
                if (callback != null) {
                    callback.onCallback(code, msg, FNThirdSdkParams.transformToThirdSdkParams(fnParam));
                }
            }
        });
    }
}
