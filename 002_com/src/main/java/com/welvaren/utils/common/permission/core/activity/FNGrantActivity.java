/*
 * Runs one permission round inside an activity by handing every lifecycle and result callback to a
 * PermissionGrantHelper: saved state, new intents, resume, destroy, permission results and
 * activity results. The helper is created in onCreate before any other callback can arrive. Each
 * forwarder null-checks it, and onDestroy calls release so the helper drops its activity and the
 * shared config.
 */
package com.welvaren.utils.common.permission.core.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 权限引导页，跳转到系统设置页，权限被拒绝时使用
 */
public class FNGrantActivity extends BasePermissionActivity {

    PermissionGrantHelper grantHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after super.onCreate. With a null bundle it reads the launching intent and
        // starts the request; with a restored bundle it ends the round at once.
        grantHelper = new PermissionGrantHelper();
        grantHelper.init(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (grantHelper != null) {
            grantHelper.saveState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (grantHelper != null) {
            grantHelper.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (grantHelper != null) {
            grantHelper.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (grantHelper != null) {
            grantHelper.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantHelper != null) {
            grantHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (grantHelper != null) {
            grantHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
