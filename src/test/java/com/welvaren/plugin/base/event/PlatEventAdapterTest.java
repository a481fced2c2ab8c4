package com.welvaren.plugin.base.event;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.ThirdSdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlatEventAdapterTest {

    /** An event with values reaches the AppsFlyer, Facebook and Firebase stand-ins with them. */
    @Test
    public void logEventReachesTheThreeTrackersWithItsValues() {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"thirdSdkConfig\":["
                + "{\"type\":\"appsflyer\",\"isOpen\":true,\"funcList\":[\"funcEvent\"]},"
                + "{\"type\":\"facebook\",\"isOpen\":true,\"funcList\":[\"funcEvent\"]},"
                + "{\"type\":\"google\",\"isOpen\":true,\"funcList\":[\"funcEvent\"]}]}";
        ThirdSdkHelper.init(context, false, Base64.encodeToString(json.getBytes(), Base64.NO_WRAP), null);
        PlatEventAdapter adapter = new PlatEventAdapter();
        adapter.init(context);

        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        params.add("stage", "3");
        adapter.logEvent(context, "Clear_Stage", params);

        assertTrue(AppsFlyerLib.events.toString(), AppsFlyerLib.events.contains("Clear_Stage {stage=3}"));
        assertTrue(AppEventsLogger.events.toString(), AppEventsLogger.events.contains("Clear_Stage {stage=3}"));
        // Firebase names drop "_" (sanitizeEventName)
        assertTrue(FirebaseAnalytics.events.toString(), FirebaseAnalytics.events.contains("ClearStage {stage=3}"));
    }
}
