/*
 * Chooses and starts an in-app prompt asking the player to rate the app in a store. showAll
 * rebuilds the static provider map, which holds one RatingPopupHandler under GOOGLE, and
 * initializes each provider with the context. startPraise then, depending on two SwitchConfig
 * flags, either has that provider show its rating popup with a StoreRatingCallback that decides
 * whether to go on to the store request, or shows PraiseGuideDialog. The map is shared static
 * state read through getHandler, so showAll should run before the other entry points.
 */
package com.welvaren.base.plugin.base.extension.priase;

import android.content.Context;

import com.welvaren.base.plugin.base.extension.priase.dialog.PraiseGuideDialog;
import com.welvaren.base.plugin.base.extension.priase.rating.RatingPopupHandler;
import com.welvaren.base.plugin.base.extension.priase.rating.RatingProvider;
import com.welvaren.base.plugin.base.init.config.SwitchConfig;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public class StorePraise {

    /**
     * GOOGLE is the only store type and also the fallback getHandler uses.
     */
    public enum StoreType {
        GOOGLE
    }

    /**
     * Filled only by registerHandlers; it stays empty until showAll runs, and getHandler returns
     * null until then.
     */
    private static Map<StoreType, RatingProvider> handlers = new HashMap();

    public static void showAll(Context context) {
        // Clearing before registering lets showAll be called again without keeping a provider from
        // an earlier call; each call creates a new RatingPopupHandler.
        clearHandlers();
        registerHandlers();
        for (Map.Entry<StoreType, RatingProvider> entry : handlers.entrySet()) {
            RatingProvider value = entry.getValue();
            if (value != null) {
                value.initialize(context);
            }
        }
    }

    /**
     * With both flags true the provider popup is shown, with only getLogEnabled true the guide
     * dialog is shown, and with getLogEnabled false nothing is shown and the listener is not
     * called.
     */
    public static void startPraise(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        if( SwitchConfig.getInstance().getLogEnabled() ) {
            if(SwitchConfig.getInstance().getAnalyticsEnabled()) {
                launchStore(context, StoreType.GOOGLE, params, listener);
                Ut.logBaseI("StorePraise", "显示假引导商店应用评价弹窗");
            }else{
                PraiseGuideDialog.getInstance().show(context, listener);
                Ut.logBaseI("StorePraise", "显示引导商店应用评价弹窗");
            }
        }else{
            Ut.logBaseI("StorePraise", "不显示引导商店应用评价");
        }
    }

    private static void launchStore(final Context context, final StoreType type, final SsjjHaiWaiParams params, final SsjjHaiWaiListener listener) {
        RatingProvider handler = getHandler(type);
        // When showAll has not registered a provider, nothing happens and the listener is not
        // called.
        if (handler != null) {
            handler.showRatingPopup(context, params, new StoreRatingCallback(params, handler, context, listener));
        }
    }

    /**
     * Goes straight to the provider's request and skips the score check in StoreRatingCallback;
     * PraiseConfirmListener calls it with null params and listener.
     */
    public static void startPraiseOn(Context context, StoreType type, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        RatingProvider handler = getHandler(type);
        handler.requestRating(context, params, listener);
    }

    /**
     * Any type, including null, resolves to the GOOGLE entry, because GOOGLE is the only case.
     */
    private static RatingProvider getHandler(StoreType type) {
        if (type != null) {
            switch (type) {
                case GOOGLE:
                    return handlers.get(type);
            }
        }
        return handlers.get(StoreType.GOOGLE);
    }

    private static void registerHandlers() {
        if (handlers != null) {
            handlers.put(StoreType.GOOGLE, new RatingPopupHandler());
        }
    }

    private static void clearHandlers() {
        handlers.clear();
    }

}
