/*
 * Ties login state, server switches and a role-level gate to the payment UI and the store SDKs. A
 * purchase enters at pay, which drops repeat taps and logged-out calls, then asks
 * LoginLimitHelper, whose callback calls realPay. realPay picks the choice dialog, the third-party
 * dialog or officialPay, and officialPay hands the order to the first supported store. The Context
 * saved by init is shared by pay, checkOrder and onStart and is cleared by release, so init must
 * come before them.
 */
package com.welvaren.base.plugin.base.paychannel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkFactory;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkType;
import com.welvaren.base.plugin.base.Region;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiFacade;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.login.limit.LoginLimitHelper;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.third.base.BaseProduct;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.third.huawei.HuaWeiEntry;
import com.welvaren.third.onestore.OneStoreEntry;
import com.welvaren.third.samsung.SamsungEntry;
import com.welvaren.utils.Ut;

public class ThirdPayChannel extends AbstractPayChannel {
    /**
     * Time of the last accepted pay tap in epoch milliseconds; rejected taps leave it unchanged,
     * and starting at 0 lets the first tap pass.
     */
    private long mLastClickTime = 0L;

    protected Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        PayUiFacade.initPayUi();
    }

    @Override
    public void getThirdPayServerConfig(Context context) {
        PayUiFacade.initThirdPayServer(context);
    }

    @Override
    public boolean isShowOfficialPay() {
        return PayUiFacade.isShowOfficialPay();
    }

    @Override
    public boolean isShowThirdPay() {
        return PayUiFacade.isShowThirdPay();
    }

    @Override
    public void pay(Context context, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener payCallBackListener) {
        // Passing null clears any dismiss listener left by an earlier four-argument call, since
        // the facade keeps a single static one.
        pay(context, tradeInfo, payCallBackListener, null);
    }

    /**
     * 充值入口，dismissListener 在充值方式选择窗口消失时回调
     */
    public void pay(Context context, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener payCallBackListener,
                    DialogInterface.OnDismissListener dismissListener) {
        // Stored before any check, so the listener is set even when the call returns early below.
        PayUiFacade.setPayWayDismissListener(dismissListener);

        //越南地区过审模式下不发起充值
        if (WelvarenLocalConfig.sIsOpenExamineMode && Region.isVietnamArea()) {
            return;
        }
        //重复点击或没有登录时不充值
        if (isFastDoubleClick() || !SdkManager.getInstance().isLogin()) {
            return;
        }
        // The check uses the init context, while the caller's context, trade and listener ride in
        // LoginPayCheckCallback to realPay.
        LoginLimitHelper.checkLoginLimit(mContext, LoginLimitHelper.LimitScene.PAY,
                new LoginPayCheckCallback(this, context, tradeInfo, payCallBackListener));
    }

    @Override
    public void realPay(Context context, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener payCallBackListener) {
        // Minimum role level for third-party payment, read from the app meta-data key
        // com.welvaren.level with any level_ prefix removed; it stays 0 when the key is absent or
        // the package lookup fails. Example: level_10 becomes 10.
        String level = "0";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            level = appInfo.metaData == null ? null : appInfo.metaData.getString("com.welvaren.level");
            if (level == null) {
                level = "0";
            } else {
                level = level.replace("level_", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The gate opens only when both strings are non-empty and all digits and the role level
        // reaches the minimum. Example: roleLevel 12 against 10 gives true, while roleLevel 9, an
        // empty roleLevel or Lv12 gives false.
        boolean isShowPay = false;
        if (!TextUtils.isEmpty(tradeInfo.roleLevel) && !TextUtils.isEmpty(level)
                && TextUtils.isDigitsOnly(tradeInfo.roleLevel) && TextUtils.isDigitsOnly(level)) {
            isShowPay = Integer.parseInt(tradeInfo.roleLevel) >= Integer.parseInt(level);
        }
        //isShowMC、等级控制和后台开关同时满足才开启第三方充值
        if (tradeInfo.isShowMC && isShowPay && isShowThirdPay()) {
            //显示第三方与官方
            if (isShowOfficialPay()) {
                Ut.logBaseI("\u5f00\u542f\u5b98\u65b9+\u7b2c\u4e09\u65b9\u5145\u503c");
                showSelectPayWayDialog(context, tradeInfo);
            }
            //只显示第三方
            else {
                Ut.logBaseI("\u4e0d\u5f00\u542f\u5b98\u65b9\u5145\u503c\uff0c\u4ec5\u5f00\u542f\u7b2c\u4e09\u65b9\u5145\u503c");
                PayUiFacade.showThirdPayDialog(context, tradeInfo);
            }
        } else {
            // Otherwise only the official store can be offered; when isShowOfficialPay is also
            // false, the call ends after logging and no payment UI opens.
            Ut.logBaseI("\u4e0d\u5f00\u542f\u7b2c\u4e09\u65b9\u5145\u503c\uff0c\u7b49\u7ea7\u63a7\u5236:" + isShowPay
                    + ",\u540e\u53f0\u63a7\u5236\uff1a" + isShowThirdPay());
            //只显示官方的充值入口
            if (isShowOfficialPay()) {
                Ut.logBaseI("\u4ec5\u5f00\u542f\u5b98\u65b9\u5145\u503c");
                officialPay(context, tradeInfo);
            }
        }
    }

    @Override
    public void setEnterGame(boolean enterGame) {
        GoogleEntry.getInstance().setEnterGame(enterGame);
    }

    @Override
    public void checkOrder(Context context) {
        // Refreshes the common request params before checking, unlike onStart, and checks with the
        // init context rather than the argument.
        GoogleEntry.getInstance().setCommonParams(AppInfo.getInstance().buildParams(""));
        GoogleEntry.getInstance().checkOrder(mContext);
    }

    /**
     * 真实的官方支付（华为，onestore，三星，默认谷歌） 渠道内部转发
     */
    @Override
    public void officialPay(Context context, WelvarenTradeInfo tradeInfo) {
        // Stores are tried in a fixed order, Huawei, OneStore, then Samsung, and the first one the
        // SDK factory reports as supporting payment takes the order; Google is the fallback when
        // none does.
        if (FNThirdSdkFactory.getInstance().isSupportPay(FNThirdSdkType.HUAWEI)){
            //华为支付
            Ut.logBaseI("\u8fdb\u884c\u534e\u4e3a\u652f\u4ed8");
            huaWeiPay(context,tradeInfo);
        } else if (FNThirdSdkFactory.getInstance().isSupportPay(FNThirdSdkType.ONESTORE)){
            //onestore支付
            Ut.logBaseI("\u8fdb\u884conestore\u652f\u4ed8");
            oneStorePay(context,tradeInfo);
        } else if (FNThirdSdkFactory.getInstance().isSupportPay(FNThirdSdkType.SAMSUNG)){
            //三星支付
            Ut.logBaseI("\u8fdb\u884c\u4e09\u661f\u652f\u4ed8");
            samsungPay(context,tradeInfo);
        } else {
            // The Google entry gets its session fields set one by one, and the server id falls
            // back to AppInfo's when the trade has none. Only this branch registers
            // ThirdPayResultCallback for result messages.
            GoogleEntry.getInstance().setCommonParams(AppInfo.getInstance().buildParams(""));
            GoogleEntry.getInstance().setUid(SdkManager.getInstance().getUserInfo().suid);
            GoogleEntry.getInstance().setServerId(Ut.isStringEmpty(tradeInfo.serverId) ? AppInfo.getInstance().getServerId() : tradeInfo.serverId);
            GoogleEntry.getInstance().setAccessToken(SdkManager.getInstance().getUserInfo().accessToken);

            GoogleProduct product = new GoogleProduct(tradeInfo.sku,
                    tradeInfo.serverId,
                    SdkManager.getInstance().getUserInfo().suid,
                    tradeInfo.roleId,
                    tradeInfo.roleLevel,
                    SdkManager.getInstance().getUserInfo().accessToken,
                    AppInfo.getInstance().getDid(),
                    tradeInfo.callbackInfo);
            GoogleEntry.getInstance().pay(context, product, new ThirdPayResultCallback(this, context));
        }
    }

    @Override
    protected void showSelectPayWayDialog(Context context, WelvarenTradeInfo tradeInfo) {
        PayUiFacade.showPayWayDialog(context, tradeInfo);
    }

    @Override
    public void onStart() {
        GoogleEntry.getInstance().checkOrder(mContext);
    }

    @Override
    public void release() {
        GoogleEntry.getInstance().purchaseRelease();
        PayUiFacade.releasePayUi();
        mContext = null;
    }

    private void huaWeiPay(Context context, WelvarenTradeInfo tradeInfo){
        HuaWeiEntry.getInstance().setCommonParams(AppInfo.getInstance().buildParams(""));
        BaseProduct product = createThirdSdkProduct(tradeInfo);
        HuaWeiEntry.getInstance().pay(context,product);
    }

    private void oneStorePay(Context context, WelvarenTradeInfo tradeInfo){
        OneStoreEntry.getInstance().setCommonParams(AppInfo.getInstance().buildParams(""));
        BaseProduct product = createThirdSdkProduct(tradeInfo);
        OneStoreEntry.getInstance().pay(context, product);
    }

    private void samsungPay(Context context, WelvarenTradeInfo tradeInfo){
        SamsungEntry.getInstance().setCommonParams(AppInfo.getInstance().buildParams(""));
        BaseProduct product = createThirdSdkProduct(tradeInfo);
        SamsungEntry.getInstance().pay(context, product);
    }

    /**
     * Treats a tap less than 2000 ms after the last accepted one as a repeat. Example: after a tap
     * accepted at 10000, a tap at 11500 gives 1500 and is rejected without moving the mark, so a
     * tap at 13000 gives 3000 and passes. A zero or negative interval, as from a clock set back,
     * counts as a new tap.
     */
    private boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - mLastClickTime;
        if (0 < timeInterval && timeInterval < 2000) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    /**
     * Builds the product shared by the Huawei, OneStore and Samsung paths, with the same field
     * order as the Google product, reading the user id and access token from the current
     * SdkManager user on each call.
     */
    private BaseProduct createThirdSdkProduct(WelvarenTradeInfo tradeInfo) {
        return new BaseProduct(tradeInfo.sku,
                tradeInfo.serverId,
                SdkManager.getInstance().getUserInfo().suid,
                tradeInfo.roleId,
                tradeInfo.roleLevel,
                SdkManager.getInstance().getUserInfo().accessToken,
                AppInfo.getInstance().getDid(),
                tradeInfo.callbackInfo);
    }
}
