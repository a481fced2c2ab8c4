package com.welvaren.utils.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvaren.utils.common.appinfo.AppUtils;
import com.welvaren.utils.common.appinfo.ComponentChecker;
import com.welvaren.utils.common.permission.callback.PermissionCallback;
import com.welvaren.utils.common.permission.core.PermissionRequest;
import com.welvaren.utils.common.permission.core.activity.FNGrantActivity;

/**
 * 运行时权限的底层检查与申请
 */
public class PermissionUtils {

    public static boolean supportsRuntimePermissions(Activity activity) {
        return AppUtils.supportsRuntimePermissions(activity);
    }

    public static boolean isPermissionGranted(Activity activity, String permission) {
        return hasPermission(activity, permission);
    }

    public static boolean isGranted(Activity activity, String permission) {
        return hasPermission(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity != null && permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean canRequestPackageInstalls(Activity activity) {
        if (activity == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
    }

    // 申请权限, 结果交给 callback
    public static void checkPermission(Activity activity, PermissionCallback callback, String... permissions) {
        new PermissionRequest().newRequest(activity, permissions).setCallback(callback).execute().execute();
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasRWSdCardPermission(Context context) {
        return hasPermissions(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }

    // 清单中是否声明了权限引导页
    public static boolean hasPermissionActivity(Context context) {
        return context != null
                && ComponentChecker.isComponentAvailable(context, context.getPackageName(), FNGrantActivity.class.getName());
    }

    public static boolean ifNeedRequestPermission(Context context) {
        return context != null && AppUtils.supportsRuntimePermissions(context);
    }
}
