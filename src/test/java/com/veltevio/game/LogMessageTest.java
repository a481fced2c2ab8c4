package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.Accounts;
import stubs.server.StandInServer;

/** The game's log messages (230) through MainActivity and the game SDK to the AppsFlyer, Facebook and Firebase stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LogMessageTest {

    /** What init and the guest login sent to AppsFlyer. */
    private String startEvents;

    @Before
    public void setUp() throws Exception {
        StandInServer.startShared();
        AppsFlyerLib.events.clear();
        MainActivity activity = MainActivityTest.launch();
        // a guest logs in, the shortest login the SDK has (a known device may still have its welcome-back view up)
        SdkManager.getInstance().login(activity, new WelvarenDialogListener() {
            public void onComplete(Bundle values) { }
            public void onWelvarenException(WelvarenException e) { }
            public void onError(DialogError e) { }
            public void onCancel() { }
        });
        // logged in once the login's own event is sent
        for (int i = 0; i < 100 && !(SdkManager.getInstance().isLogin() && AppsFlyerLib.events.toString().matches(".*(Login|Register_Device) \\{}]")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("logged in", SdkManager.getInstance().isLogin());
        startEvents = AppsFlyerLib.events.toString();
        AppsFlyerLib.events.clear();
        AppEventsLogger.events.clear();
        FirebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() throws Exception {
        // the device's guest counts as bound from now on, so that the next guest login here is a new player again
        Accounts.Account guest = StandInServer.startShared().accounts.find(SdkManager.getInstance().getUserInfo().username);
        if (guest != null) {
            guest.temp = false;
        }
    }

    private static void log(String func, String params) {
        NativeCaller.call("{\"what\":230,\"obj\":{\"func\":\"" + func + "\",\"params\":{" + params + "}}}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectServerSendsServerEachTimeAndServerDeviceOnce() {
        log("hw_api_loginServerLog", "\"hw_param_log_serverId\":\"s7\"");
        log("hw_api_loginServerLog", "\"hw_param_log_serverId\":\"s8\"");
        assertEquals("[Server {server_id=s7}, Server_Device {}, Server {server_id=s8}]", AppsFlyerLib.events.toString());
        assertEquals("[Server {server_id=s7}, ServerDevice {}, Server {server_id=s8}]", FirebaseAnalytics.events.toString());
    }

    @Test
    public void initAndTheFirstGuestLoginSendTheirEvents() {
        // install once a device and launch, from the conversion callback; then the login's event (register and
        // register device for a new player)
        assertTrue(startEvents, startEvents.startsWith("[Launch_Device {}, Launch {}, ") && (startEvents.endsWith(", Register {}, Register_Device {}]") || startEvents.endsWith(", Login {}]")));
    }

    @Test
    public void createRoleSendsTheRole() {
        log("hw_api_logCreateRoleLog", "\"hw_param_log_roleId\":\"r1\",\"hw_param_log_roleName\":\"Aria\"");
        assertEquals("[Create_Role {role_id=r1, role_name=Aria}]", AppsFlyerLib.events.toString());
        assertEquals("[Create_Role {role_id=r1, role_name=Aria}]", AppEventsLogger.events.toString());
        assertEquals("[CreateRole {role_id=r1, role_name=Aria}]", FirebaseAnalytics.events.toString());
    }

    @Test
    public void roleLoginSendsTheRetainedDayOnceAndTheRole() {
        // the role first logged in a day ago; day 1 is in the config's list
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_third_log", Context.MODE_PRIVATE).edit()
                .putLong("sp_first_log_time_r1", System.currentTimeMillis() - 86400000L - 60000L).commit();
        log("hw_api_logRoleLoginLog", "\"hw_param_log_roleId\":\"r1\",\"hw_param_log_roleName\":\"Aria\"");
        log("hw_api_logRoleLoginLog", "\"hw_param_log_roleId\":\"r1\",\"hw_param_log_roleName\":\"Aria\"");
        assertEquals("[1D_Retained {}, Login role {role_id=r1, role_name=Aria}, Login role {role_id=r1, role_name=Aria}]",
                AppsFlyerLib.events.toString());
    }

    @Test
    public void onlyALevelTheConfigListsIsSent() {
        log("hw_api_logRoleLevelLog", "\"hw_param_log_roleLevel\":\"10\"");
        log("hw_api_logRoleLevelLog", "\"hw_param_log_roleLevel\":\"11\"");
        log("hw_api_logRoleLevelLog", "");
        assertEquals("[level_10 {}]", AppsFlyerLib.events.toString());
        assertEquals("[level10 {}]", FirebaseAnalytics.events.toString());
    }

    @Test
    public void enterGameStartsThePlayTimeTimer() throws Exception {
        log("hw_api_logEnterGameLog", "\"hw_param_log_roleId\":\"r1\",\"hw_param_log_serverId\":\"s7\"");
        assertEquals("[]", AppsFlyerLib.events.toString());
        // the first entry of the config's minutes (1); the timer runs on its own thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (int i = 0; i < 100 && AppsFlyerLib.events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[Game_Time_1minute {}]", AppsFlyerLib.events.toString());
        assertEquals("[GameTime1minute {}]", FirebaseAnalytics.events.toString());
    }

    @Test
    public void finishGuideSendsTheGuideToEachSinkUnderItsName() {
        log("hw_api_logFinishGuide", "\"hw_param_logFinishGuide_contentId\":\"g3\"");
        assertEquals("[Finish_Guide {Finish_Guide=g3}]", AppsFlyerLib.events.toString());
        assertEquals("[fb_mobile_tutorial_completion {fb_content_id=g3}]", AppEventsLogger.events.toString());
        assertEquals("[FinishGuide {content=g3}]", FirebaseAnalytics.events.toString());
    }

    @Test
    public void purchaseGoesToAppsFlyerOnlyWhenTheConfigSaysAndTheOldLogIsSkipped() {
        log("func_logPayFinish", "\"param_pay_money\":\"4.99\",\"param_pay_orderid\":\"o-1\"");
        assertEquals("[]", AppsFlyerLib.events.toString());
        assertTrue(AppEventsLogger.events.toString(), AppEventsLogger.events.get(0).startsWith("fb_mobile_purchase {_valueToSum=4.99, fb_currency=USD, time="));
        assertEquals("[Purchase {currency=USD, price=4.99, value=4.99}]", FirebaseAnalytics.events.toString());
        // the deprecated purchase log does nothing once the pay-finish log has run
        log("hw_api_logPaySuccess", "\"hw_param_log_money\":\"4.99\",\"hw_param_order_id\":\"o-1\"");
        assertEquals(1, FirebaseAnalytics.events.size());
        WelvarenLocalConfig.sIsUseAfPurchaseEvent = true;
        try {
            log("func_logPayFinish", "\"param_pay_money\":\"9.99\",\"param_pay_orderid\":\"o-2\"");
        } finally {
            WelvarenLocalConfig.sIsUseAfPurchaseEvent = false;
        }
        assertEquals("[af_purchase {af_currency=USD, af_order_id=o-2, af_revenue=9.99}]", AppsFlyerLib.events.toString());
    }

    @Test
    public void marryJoinGangsAndSpeakWorldReachTheirSinks() {
        log("hw_api_logMarry", "");
        log("hw_api_logJoinGangs", "");
        log("hw_api_logSpeakWorld", "");
        assertEquals("[Join Gangs {}]", AppsFlyerLib.events.toString());
        assertEquals("[Marry {Marry=}, Join Gangs {}, speak {}]", AppEventsLogger.events.toString());
    }

    @Test
    public void aNamedEventGoesToEverySinkOrToTheOneItNames() {
        log("hw_api_logEventLog", "\"hw_param_logEventName\":\"Clear_Stage\"");
        log("hw_api_eventAFLog", "\"hw_param_AF_eventName\":\"Boss_AF\"");
        log("hw_api_eventFBLog", "\"hw_param_FB_eventName\":\"Boss_FB\"");
        log("hw_api_eventLog", "\"hw_param_log_eventName\":\"Ad_Shown\"");
        assertEquals("[Clear_Stage {}, Boss_AF {}, Ad_Shown {}]", AppsFlyerLib.events.toString());
        assertEquals("[Clear_Stage {}, Boss_FB {}, Ad_Shown {}]", AppEventsLogger.events.toString());
        assertEquals("[ClearStage {}, AdShown {}]", FirebaseAnalytics.events.toString());
    }
}
