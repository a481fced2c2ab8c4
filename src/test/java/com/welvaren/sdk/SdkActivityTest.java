package com.welvaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.welvaren.base.plugin.base.proxy.PermissionProxy;
import com.welvaren.utils.common.permission.callback.PermissionCallback;
import com.welvaren.utils.common.permission.core.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {

    /**
     * Looked up by name: SdkActivity is in the build only once every page SdkHandleActivity can
     * open compiles; until then this test is skipped.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> hostClass() {
        try {
            return (Class<? extends Activity>) Class.forName("com.welvaren.sdk.SdkActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Test
    public void permissionActionOpensTheProxyPageInTheSdkActivity() {
        Class<? extends Activity> hostClass = hostClass();
        assumeTrue(hostClass != null);
        final List<Boolean> results = new ArrayList<>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequest.RequestParams params = new PermissionRequest().newRequest(game, Manifest.permission.CAMERA)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(boolean allReady, List<String> granted, List<String> notGranted) {
                        results.add(allReady);
                    }
                });
        // the SDK's own request handler (PermissionDelegate) hands the request to PermissionProxy
        params.setRequestHandler((activity, code, task, permissions, p) ->
                PermissionProxy.requestPermission(activity, code, task, permissions, p));
        params.execute().execute();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals("com.welvaren.sdk.SdkActivity", started.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(hostClass, started).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertTrue(host.isFinishing());
    }
}
