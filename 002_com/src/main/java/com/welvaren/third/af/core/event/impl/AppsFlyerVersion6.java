/*
 * Initializes and starts the AppsFlyer SDK and sends events through it. initSdk builds a
 * conversion listener, sets the session gap, inits the SDK with the key, then calls startSdk even
 * when init threw. The listener reports conversion-data success or failure to the caller's
 * callback with codes 0 and 1, while app-open attribution results are only logged. Every SDK call
 * here sits in a try block, so exceptions are logged rather than passed to callers.
 */
package com.welvaren.third.af.core.event.impl;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import java.util.Map;

public class AppsFlyerVersion6 extends AppsFlyerEventBase {
    @Override
    public void initSdk(Context context, String appsFlyerKey, Callback callback) {
        Ut.logCommonI("AppsFlyerVersion6","init");
        // The callback is reached only through this listener, so initSdk itself reports no result;
        // success or failure arrives whenever the SDK delivers conversion data.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Each attribution key and value is logged, but the map is not handed on: the
                // callback always receives null as its data.
                for (String attrName : conversionData.keySet()) {
                    Ut.logCommonI("AppsFlyerVersion6",
                            "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                if (callback != null) {
                    // Code 0 tells the caller that conversion data arrived.
                    callback.onCallback(0, "af init successful", null);
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Ut.logCommonI("AppsFlyerVersion6","error getting conversion data: " + errorMessage);
                if (callback != null) {
                    // Code 1 tells the caller that conversion data failed; the two attribution
                    // methods below never touch the callback.
                    callback.onCallback(1, "af init failed", null);
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Ut.logCommonI("AppsFlyerVersion6","attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Ut.logCommonI("AppsFlyerVersion6","error onAttributionFailure : " + errorMessage);
            }
        };
        try {
            // Sets the minimum gap between counted sessions to 180 seconds, configured before init
            // and start run.
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
            AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, context);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
        // Called outside the try block, so start is attempted even when init threw.
        startSdk(context);
        Ut.logCommonI("AppsFlyerVersion6","init end");
    }

    @Override
    protected void startSdk(Context context) {
        try {
            AppsFlyerLib.getInstance().start(context);
            Ut.logCommonI("AppsFlyerVersion6","AF " + "call start method");
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }

    @Override
    public void logEvent2(Context context, String eventName, Map<String, Object> eventData) {
        try {
            // eventData is passed through as given, so it may be null or empty.
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventData);
            Ut.logCommonI("AppsFlyerVersion6", "AF " + "call logEvent method，eventName = " + eventName);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }
}
