/*
 * Sends app events to Facebook's AppEventsLogger. init logs an activation event, logPurchaseEvent
 * logs a purchase with an amount parsed from text, and logEvent logs named events whose parameters
 * are flattened from a ThirdPartyResult into a Bundle. Each call builds a fresh logger from the
 * given Context, and the logging methods catch and log failures rather than throw them.
 */
package com.welvaren.third.fb.core;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.base.interfaces.IEvent;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

/**
 *
 * Facebook事件打点实现类
 *
 */
public class FacebookEventImpl implements IEvent {

    /**
     * Has no catch, so an exception from the logger reaches the caller; otherwise it returns true.
     */
    @Override
    public boolean init(Context context, ThirdPartyResult t, Callback callback) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_activate_app");
        return true;
    }

    @Override
    public boolean hasLib() {
        try {
            Class.forName("com.facebook.appevents.AppEventsLogger");
            Ut.logCommonI("FacebookEventEntry", "has facebook event libs");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logBaseE("FacebookEventEntry", "facebook event libs is empty!");
            return false;
        }
    }

    /**
     * Not part of IEvent, and it returns false without doing anything.
     */
    public boolean invoke(String name, ThirdPartyResult t, Callback callback) {
        return false;
    }

    @Override
    public void logPurchaseEvent(Context context, String price, String currency) {
        Ut.logCommonI("FacebookEventEntry", "\u8fdb\u884cFB\u5145\u503c\u6253\u70b9...");
        try {
            // The price must parse as a double; for example "4.99" becomes BigDecimal 4.99. A
            // malformed or null price throws and is caught below, so no purchase is logged.
            BigDecimal amount = BigDecimal.valueOf(Double.parseDouble(price));
            Bundle b = new Bundle();
            b.putString("time", String.valueOf(System.currentTimeMillis()));
            // The currency code comes from AppsFlyerEntry rather than the currency argument.
            // Currency.getInstance throws for an unknown code, and the catch absorbs that.
            AppEventsLogger.newLogger(context).
                    logPurchase(amount, Currency.getInstance(AppsFlyerEntry.getInstance().getAppsflyerCurrencyCode()), b);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }

    @Override
    public void logEvent(Context context, String name, ThirdPartyResult t) {
        try {
            // With no params the name-only overload is used; otherwise params are converted by
            // buildBundle.
            if (t == null)
                AppEventsLogger.newLogger(context).logEvent(name);
            else
                AppEventsLogger.newLogger(context).logEvent(name, buildBundle(t));
            Ut.logCommonI("FacebookEventEntry", "FB \u4e8b\u4ef6\u540d\u79f0\uff1a" + name);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }

    /**
     * Overload for callers that already hold a Bundle. It is not part of IEvent.
     */
    public void logEvent(Context context, String name, Bundle bundle) {
        try {
            AppEventsLogger.newLogger(context).logEvent(name, bundle);
            Ut.logCommonI("FacebookEventEntry", "FB \u4e8b\u4ef6\u540d\u79f0\uff1a" + name);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }

    /**
     * 组装bundle
     *
     * @param t 结果类对象
     */
    private Bundle buildBundle(ThirdPartyResult t) {
        Bundle bundle = new Bundle();
        // String params are copied first, then object params, so an object param with the same key
        // overwrites the string one.
        if (t != null) {
            try {
                for (Map.Entry<String, String> entry : t.getStringParams().entrySet()) {
                    if (entry.getValue() != null)
                        bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
                for (Map.Entry<String, Object> entry : t.getObjectParams().entrySet()) {
                    if (entry.getValue() != null) {

                        // Only String, Double, Float and Boolean values are kept, and any other
                        // type such as Integer is skipped. Floats are widened and stored as
                        // doubles.
                        if (entry.getValue() instanceof String)
                            bundle.putString(entry.getKey(), (String) entry.getValue());

                        if (entry.getValue() instanceof Double)
                            bundle.putDouble(entry.getKey(), (double) entry.getValue());

                        if (entry.getValue() instanceof Float)
                            bundle.putDouble(entry.getKey(), (float) entry.getValue());

                        if (entry.getValue() instanceof Boolean)
                            bundle.putBoolean(entry.getKey(), (boolean) entry.getValue());
                    }
                }
            } catch (Exception e) {
            }
        }
        return bundle;
    }
}
