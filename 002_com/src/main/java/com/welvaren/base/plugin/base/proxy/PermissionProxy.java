/*
 * Starts the SDK host activity with a request_permission action and forwards that activity's
 * lifecycle to a PermissionGrantHelper. requestPermission builds the intent itself and hands it,
 * with the task, permission set and params, to PermissionGrantHelper.start. If starting throws,
 * the error is logged and a false result is dispatched for the params. The helper is created in
 * onCreate, which must run before the other overrides.
 */
package com.welvaren.base.plugin.base.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.PermissionRequest;
import com.welvaren.utils.common.permission.core.activity.PermissionGrantHelper;
import com.welvaren.utils.common.permission.core.task.BaseTask;

import java.util.Set;

public class PermissionProxy extends ActivityProxy {
    private PermissionGrantHelper permissionHelper;

    public PermissionProxy(Activity activity) {
        super(activity);
    }

    /**
     * With a null activity it returns at once, and no result is dispatched for the params.
     */
    public static void requestPermission(Activity activity, int requestCode, BaseTask task, Set<String> permissionSet, PermissionRequest.RequestParams params) {
        if (activity != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("_ssjj_from_", "base");
                intent.putExtra("_ssjj_action_", "request_permission");
                intent.setClassName(activity, "com.welvaren.sdk.SdkActivity");
                PermissionGrantHelper.start(activity, intent, requestCode, task, permissionSet, params);
            } catch (Exception e) {
                Ut.logBaseException("启动权限activity失败," + task.getName(), e);
                PermissionRequest.dispatchResult(false, params);
            } catch (Throwable e) {
                Ut.logBaseException("启动权限activity失败，找不到activity" + task.getName(), e);
                PermissionRequest.dispatchResult(false, params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent, onResume, onRequestPermissionsResult and onDestroy all call this helper and
        // would throw if onCreate had not run first.
        this.permissionHelper = new PermissionGrantHelper();
        this.permissionHelper.init(getActivity(), savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        this.permissionHelper.onNewIntent(newIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.permissionHelper.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        this.permissionHelper.release();
    }
}
