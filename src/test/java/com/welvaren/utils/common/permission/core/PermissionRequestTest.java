package com.welvaren.utils.common.permission.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.welvaren.utils.common.permission.callback.PermissionCallback;
import com.welvaren.utils.common.permission.core.activity.FNGrantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private final List<Object[]> results = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onResult(boolean allReady, List<String> granted, List<String> notGranted) {
            results.add(new Object[]{allReady, granted, notGranted});
        }
    };

    @Test
    public void grantedThroughTheGrantPageReachesTheCallbackOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionRequest().newRequest(game, Manifest.permission.CAMERA).setCallback(callback).execute().execute();

        // no handler: the system request runs in the grant page
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(FNGrantActivity.class.getName(), started.getComponent().getClassName());
        FNGrantActivity page = Robolectric.buildActivity(FNGrantActivity.class, started).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(results.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0)[1]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rejectingTheReasonDialogReportsDeniedOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionRequest().newRequest(game, Manifest.permission.CAMERA)
                .setShowReasonDialog(true).setCallback(callback).execute().execute();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(false, results.get(0)[0]);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0)[2]);
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }
}
