/*
 * Requests storage and, when declared, camera permissions from an Activity through
 * PermissionRequest, showing a translated reason dialog first. Every request path ends in
 * showPermissionRequest, which sets PermissionDelegate as the request handler and
 * PermissionResultCallback as the callback. Overloads taking OnPermissionRequestListener are
 * adapted by readyListener so they fire only on a full grant. The media path checks once per
 * process whether the manifest declares CAMERA and caches the answer in static flags.
 */
package com.welvaren.base.plugin.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.PermissionRequest;

public class PermissionUtils {

    /**
     * Static, so the manifest is scanned at most once per process and the cached answer serves
     * every later media request.
     */
    private static boolean manifestChecked = false;
    private static boolean cameraPermissionDeclared = false;

    /**
     * Told only when every requested permission is granted.
     */
    public interface OnPermissionRequestListener {
        void onPermissionReady();
    }

    public static void requestMediaPermissions(Context context, OnPermissionRequestListener listener) {
        requestMediaPermissions(context, readyListener(listener));
    }

    public static void requestStoragePermissions(Context context, String description, OnPermissionRequestListener listener) {
        requestStoragePermissions(context, description, readyListener(listener));
    }

    /**
     * Adapts the simple listener: code 0, meaning all granted, calls onPermissionReady; any other
     * code is dropped, and a null listener is tolerated.
     */
    private static SsjjHaiWaiListener readyListener(final OnPermissionRequestListener listener) {
        return new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                if (code == 0 && listener != null) {
                    listener.onPermissionReady();
                }
            }
        };
    }

    public static void requestMediaPermissions(Context context, SsjjHaiWaiListener listener) {
        // Non-Activity contexts do nothing here, so the listener is never called.
        if(context instanceof Activity){
            String[] permissions = null;
            String description = LanguageUtils.translate("打開相機功能需要授予SD卡讀寫許可權");
            // manifestChecked is set even when the scan failed, so a failed scan is not retried
            // and camera is then never requested.
            if (!manifestChecked) {
                checkCameraPermissionDeclared(context);
                manifestChecked = true;
            }
            // Camera is requested only when the manifest declares it, since a permission missing
            // from the manifest cannot be granted at runtime; the message is switched to the
            // version that also mentions the camera.
            if (cameraPermissionDeclared) {
                description = LanguageUtils.translate("打開相機功能需要授予SD卡讀寫權限和相機權限");
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
            } else {
                permissions = new String[]{

                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
            showPermissionRequest(context, permissions, description, listener);
        }

    }

    /**
     * Sets cameraPermissionDeclared when CAMERA is among the app's requested permissions; any
     * exception, including a null list, is logged and leaves the flag as it was.
     */
    private static void checkCameraPermissionDeclared(Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_PERMISSIONS
                );
                if (packageInfo != null) {
                    String[] requestPmsList = packageInfo.requestedPermissions;
                    for (String permission : requestPmsList) {
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            cameraPermissionDeclared = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Ut.logCommonException(e);
            }
        }
    }

    /**
     * No context check here; showPermissionRequest does it, so a non-Activity context again
     * produces no request and no callback.
     */
    public static void requestStoragePermissions(Context context, String description, SsjjHaiWaiListener listener) {
        showPermissionRequest(context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, description, listener);
    }

    public static void showPermissionRequest(Context context,
                                              String[] permissions,
                                              String description,
                                              SsjjHaiWaiListener listener) {
        // The builder needs an Activity; other contexts are ignored and the listener gets no
        // callback.
        if(context instanceof Activity){
            String title = LanguageUtils.translate("許可權申請");
            String yes = LanguageUtils.translate("確定");
            String no = LanguageUtils.translate("取消");
            String tips = LanguageUtils.translate("幫助");
            String hint = LanguageUtils.translate("取消");
            String settings = LanguageUtils.translate("設置");
            // The description is used as both message and header; the outcome reaches the listener
            // through PermissionResultCallback as code 0 or 1.
            new PermissionRequest()
                    .newRequest((Activity) context, permissions)
                    .setShowReasonDialog(true)
                    .setSilent(true)
                    .setTitle(title)
                    .setMessage(description)
                    .setPositiveText(yes)
                    .setNegativeText(no)
                    .setFooter(tips)
                    .setHeader(description)
                    .setHint(hint)
                    .setSubtitle(settings)
                    .setRequestHandler(new PermissionDelegate())
                    .setCallback(new PermissionResultCallback(listener))
                    .execute()
                    .execute();
        }

    }
}
