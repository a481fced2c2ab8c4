/*
 * Turns the permission library's result into a SsjjHaiWaiListener callback: code 0 when every
 * permission was granted, 1 otherwise, with the permission lists placed in the params.
 */
package com.welvaren.base.plugin.base.utils;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.common.permission.callback.PermissionCallback;

import java.util.List;

class PermissionResultCallback implements PermissionCallback {

    /**
     * May be null, in which case results are dropped silently.
     */
    final SsjjHaiWaiListener listener;

    PermissionResultCallback(SsjjHaiWaiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean allGranted, List<String> permissionsGranted, List<String> permissionsDenied) {
        // Both outcomes carry the granted list; only the failure outcome adds the denied list as
        // well.
        if (allGranted) {
            if (listener != null) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                // 返回授予的权限
                params.addObj("key_grant_permission", permissionsGranted);
                listener.onCallback(0, "", params);
            }
        } else {
            if (listener != null) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                // 返回授予的权限
                params.addObj("key_grant_permission", permissionsGranted);
                // 返回拒绝授予的权限
                params.addObj("key_deny_permission", permissionsDenied);
                listener.onCallback(1, "", params);
            }
        }
    }
}
