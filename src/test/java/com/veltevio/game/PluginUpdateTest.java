package com.veltevio.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import stubs.server.StandInServer;

/** The plugin update after login: the list comes from the server and a plugin whose signature cannot be checked is refused. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTest {

    @Test
    public void aPluginListedAfterLoginIsRefusedWithoutItsSignatureKey() throws Exception {
        StandInServer server = StandInServer.startShared();
        server.extensions.listPlugin("assistant");
        server.calls.clear();
        MainActivityTest.launch();
        NativeCaller.call("{\"what\":200}");
        for (int i = 0; i < 200 && !ShadowLog.getLogs().toString().contains("dl check assistant failed"); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.calls.toString(), server.calls.contains("/sdk/plugin_config"));
        assertTrue(ShadowLog.getLogs().toString().contains("dl check assistant failed"));
        // refused before its download
        assertFalse(server.calls.toString(), server.calls.contains("/plugins/assistant.zip"));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "assistant.zip").exists());
    }
}
