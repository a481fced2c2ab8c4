package com.welvaren.base.plugin.base.extension.data;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.utils.Ut;

/**
 * Completion callback for fetchAdvertisingId; it keeps the loader so the ids it reads are cached
 * there for later collectSdkData calls.
 */
final class SdkInfoManager$1 implements AppInfo.OnFinishListener {

    final ExtensionDataLoader manager;
    final Context val$context;
    final SsjjHaiWaiListener val$listener;

    SdkInfoManager$1(final ExtensionDataLoader sdkInfoManager, final Context val$context, final SsjjHaiWaiListener val$listener) {
        this.manager = sdkInfoManager;
        this.val$context = val$context;
        this.val$listener = val$listener;
    }

    @Override
    public void onFinish(String didFromAdvertising) {
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        // Both ids are cached on the loader whatever the outcome, so a later run that finds them
        // non-empty skips the fetch.
        manager.advertisingId = AppInfo.getInstance().getAdvertisingId();
        manager.afuid = AppsFlyerEntry.getInstance().getAfUid(val$context);
        params.add("gaid", manager.advertisingId);
        params.add("afuid", manager.afuid);
        params.add("sdkVersion", Version.getPlatSdkVersion());
        params.add("spec_lang", LanguageBase.getCurrentSpecLang());

        // Success depends only on the did passed in; gaid and afuid can still be empty with code
        // 0. On failure the listener gets a new empty params, not the filled one.
        if (!Ut.isStringEmpty(didFromAdvertising)) {
            params.add("did", didFromAdvertising);
            if (val$listener != null)
                val$listener.onCallback(0, "获取成功", params);
        } else {
            if (val$listener != null) {
                val$listener.onCallback(1, "获取失败", new SsjjHaiWaiParams());
            }
        }
    }
}
