package com.lanvelor.fnsdk.lib.sdk;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.platform.FNPlatInternalMgr;
import com.lanvelor.fnsdk.tool.adv.AbsAdv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Game-facing entry of the game SDK. A function name goes to the first registered adapter that
 * supports it: special adapters (named APIs) first, then tool adapters, then the ad tools (AbsAdv,
 * whose functions are named after its methods). The adapter's result comes back to the FNCallback.
 */
public class FNSDK {
    /** Function names an AbsAdv answers. */
    private static final List<String> ADV_FUNCS = Arrays.asList("showVideoAD", "hasLoadedVideo", "showInterstitialAD", "showBannerAD");

    private static Activity sActivity;
    /** The channel adapter handed to the special adapters; no channel SDK of its own here. */
    private static final SsjjFNAdapter sChannelAdapter = new SsjjFNAdapter();
    private static final List<SsjjFNSpecialAdapter> sSpecialAdapters = new ArrayList<SsjjFNSpecialAdapter>();
    private static final List<SsjjFNAdapter> sToolAdapters = new ArrayList<SsjjFNAdapter>();
    private static final List<AbsAdv> sAdvs = new ArrayList<AbsAdv>();

    /**
     * Called by the game's activity in onCreate: reads the settings and inits every registered
     * adapter with the activity.
     */
    public static void init(Activity activity) {
        sActivity = activity;
        FNPlatInternalMgr.init(activity);
        for (SsjjFNSpecialAdapter adapter : sSpecialAdapters) {
            adapter.init(activity, sChannelAdapter);
        }
        for (SsjjFNAdapter adapter : sToolAdapters) {
            adapter.init(activity, null);
        }
        for (AbsAdv adv : sAdvs) {
            adv.init(activity);
        }
    }

    /** Registers an adapter; after init it is inited at once. */
    public static void addSpecialAdapter(SsjjFNSpecialAdapter adapter) {
        sSpecialAdapters.add(adapter);
        if (sActivity != null) {
            adapter.init(sActivity, sChannelAdapter);
        }
    }

    public static void addToolAdapter(SsjjFNAdapter adapter) {
        sToolAdapters.add(adapter);
        if (sActivity != null) {
            adapter.init(sActivity, null);
        }
    }

    public static void addAdv(AbsAdv adv) {
        sAdvs.add(adv);
        if (sActivity != null) {
            adv.init(sActivity);
        }
    }

    public static boolean isSupport(String func) {
        for (SsjjFNSpecialAdapter adapter : sSpecialAdapters) {
            if (adapter.isSurportApi(func)) {
                return true;
            }
        }
        for (SsjjFNAdapter adapter : sToolAdapters) {
            if (adapter.isSurportFunc(func)) {
                return true;
            }
        }
        return !sAdvs.isEmpty() && ADV_FUNCS.contains(func);
    }

    public static void invoke(String func) {
        invoke(func, null, null);
    }

    public static void invoke(String func, FNParam param) {
        invoke(func, param, null);
    }

    /**
     * Without a callback the adapter gets no listener. A name that no adapter advertises goes to the
     * first special adapter, which ignores the names it has no handler for.
     */
    public static void invoke(String func, FNParam param, final FNCallback callback) {
        SsjjFNParams params = param == null ? new SsjjFNParams() : param.params;
        SsjjFNListener listener = null;
        if (callback != null) {
            listener = new SsjjFNListener() {
                @Override
                public void onCallback(int code, String msg, SsjjFNParams result) {
                    callback.onCallback(code, msg, new FNParam(result == null ? new SsjjFNParams() : result));
                }
            };
        }
        for (SsjjFNSpecialAdapter adapter : sSpecialAdapters) {
            if (adapter.isSurportApi(func)) {
                adapter.invoke(sActivity, func, params, listener);
                return;
            }
        }
        for (SsjjFNAdapter adapter : sToolAdapters) {
            if (adapter.isSurportFunc(func)) {
                adapter.invoke(sActivity, func, params, listener);
                return;
            }
        }
        if (!sAdvs.isEmpty() && ADV_FUNCS.contains(func)) {
            AbsAdv adv = sAdvs.get(0);
            if ("showVideoAD".equals(func)) {
                adv.showVideoAD(sActivity, params, listener);
            } else if ("hasLoadedVideo".equals(func)) {
                adv.hasLoadedVideo(sActivity, params, listener);
            } else if ("showInterstitialAD".equals(func)) {
                adv.showInterstitialAD(sActivity, params, listener);
            } else {
                adv.showBannerAD(sActivity, params, listener);
            }
            return;
        }
        // the special adapter answers more names than it advertises (its invoke does not consult isSurportApi)
        LogUtil.i("FNSDK: no adapter advertises " + func);
        if (!sSpecialAdapters.isEmpty()) {
            sSpecialAdapters.get(0).invoke(sActivity, func, params, listener);
        }
    }
}
