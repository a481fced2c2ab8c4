// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core): keeps each logged event with
// its values in `events` (and prints it) so that a run can show what would have been sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;

public class AppEventsLogger {
    /** "name {key=value, ...}", one entry per logged event, oldest first. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                values.put(key, parameters.get(key));
            }
        }
        String entry = eventName + " " + values;
        events.add(entry);
        System.out.println("[Facebook stand-in] event " + entry);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle b = parameters == null ? new Bundle() : new Bundle(parameters);
        b.putString("_valueToSum", purchaseAmount.toPlainString());
        b.putString("fb_currency", currency.getCurrencyCode());
        logEvent("fb_mobile_purchase", b);
    }
}
