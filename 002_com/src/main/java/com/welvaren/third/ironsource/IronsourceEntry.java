/*
 * Exposes IronSource rewarded-video ads through a lazily created singleton that routes each ad
 * call through isAdvertiseEnabled. The entry owns one IronsourceAdImpl and checks once, at
 * construction, whether the IronSource classes can be loaded. It forwards init, availability, show
 * and lifecycle calls to the implementation only when that check passed and sdkInfo has both the
 * SDK and its advertise function switched on. initAdvertise has to succeed first, because the
 * implementation ignores onResume and onPause until then.
 */
package com.welvaren.third.ironsource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.ironsource.core.IronsourceAdImpl;
import com.welvaren.utils.Ut;

public class IronsourceEntry extends BaseEntry {

    private static IronsourceEntry instance;

    private final IronsourceAdImpl adImpl = new IronsourceAdImpl();
    /**
     * Computed once when the singleton is built, so the reflective class lookup is not repeated on
     * every ad call.
     */
    private final boolean libAvailable = adImpl.hasLib();

    private IronsourceEntry() {
    }

    public static IronsourceEntry getInstance(){
        if(instance == null){
            synchronized (IronsourceEntry.class){
                if(instance == null){
                    instance = new IronsourceEntry();
                }
            }
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        // This only logs; no SDK setup happens here, because ad setup is deferred to
        // initAdvertise.
        if (sdkInfo == null) {
            Ut.logCommonE("IronsourceEntry", "请检查第三方SDK清单是否有加入IronSource SDK");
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

    public void initAdvertise(Activity activity) {
        if (isAdvertiseEnabled()) {
            // The activity is passed as the Context; the implementation casts it back to Activity
            // and keeps it for later onResume and onPause calls.
            boolean result = adImpl.init(activity, null, null);
            if (result) {
                Ut.logCommonI("IronsourceEntry", "ironsource初始化成功");
            } else {
                Ut.logCommonI("IronsourceEntry", "ironsource初始化失败");
            }
        }
    }

    public boolean isRewardedVideoAvailable() {
        // The && short-circuits, so the IronSource API is never touched when the library is absent
        // or ads are off.
        return isAdvertiseEnabled() && adImpl.isRewardedVideoAvailable();
    }

    public void showRewardedVideoAd(String scenario, String eventName, final Callback callback) {
        if (isAdvertiseEnabled()) {
            // The callback gets code 0 with reward data, or code 1 when showing fails or no ad is
            // loaded; it is never called when ads are disabled.
            adImpl.showRewardedVideoAd(scenario,eventName,callback);
        }
    }

    public void onResume() {
        if (isAdvertiseEnabled()) {
            adImpl.onResume();
        }
    }

    public void onPause() {
        if (isAdvertiseEnabled()) {
            adImpl.onPause();
        }
    }

    // The ad library must be present and both the SDK and its advertise function switched on
    private boolean isAdvertiseEnabled() {
        // The cast requires sdkInfo to be an IronsourceSdkState, and useAdvertise reflects the
        // function list only as of its last refreshState.
        return libAvailable && sdkInfo != null && sdkInfo.useSdk && ((IronsourceSdkState) sdkInfo).useAdvertise;
    }
}
