package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.plugin.base.PlatSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The platform init that MainActivity starts runs through PlatInitAdapter to its end against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInitTest {

    @Test
    public void initFetchesItsConfigsFromTheServer() throws Exception {
        StandInServer server = StandInServer.startShared();
        server.calls.clear();
        MainActivityTest.launch();
        Context app = RuntimeEnvironment.getApplication();
        // the replies come back through the main looper
        for (int i = 0; i < 100 && app.getSharedPreferences("mailbox_infos", Context.MODE_PRIVATE).getString("mail_info", "").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SdkManager.getInstance() instanceof PlatSdkManager);
        assertEquals("1008", AppInfo.getInstance().getGameId());
        assertTrue(server.calls.toString(), server.calls.contains("/sdk/config") && server.calls.contains("/user/email/config"));
        // the third SDK switches are cached and the mailbox suffixes parsed and kept
        assertEquals("eyJ0aGlyZFNka0NvbmZpZyI6W119", app.getSharedPreferences("welvaren_sdk_config", Context.MODE_PRIVATE).getString("third_sdk_config", ""));
        assertTrue(app.getSharedPreferences("mailbox_infos", Context.MODE_PRIVATE).getString("mail_info", "").contains("@gmail.com"));
    }

    @Test
    public void theDeviceInfoIsReadWithoutAChannelIdSetting() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.welvaren.channelId");
        AppInfo.getInstance().init(app);
        assertEquals("", AppInfo.getInstance().getChannelId());
    }
}
