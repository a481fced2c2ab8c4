/*
 * Drives one permission round for FNGrantActivity through static state that start sets in the
 * launching activity: the config, the request code and the callback. start stores these and
 * launches the activity with the code and the denied list as extras. init then branches on the
 * code to request runtime permissions (1001, 1002) or to open the unknown-sources settings screen
 * (1003). Results update config.granted and config.denied and may show a rationale that leads to
 * the app settings page, which onResume re-checks on return. Rounds close through finishIfDone,
 * which advances the callback and finishes the activity. start must come before init, and release
 * clears the shared config.
 */
package com.welvaren.utils.common.permission.core.activity;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.PermissionUtils;
import com.welvaren.utils.common.permission.core.PermissionRequest;
import com.welvaren.utils.common.permission.core.task.BaseTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PermissionGrantHelper {
    //申请权限结束以后，是否需要从设置页面返回
    static boolean awaitingSettingsReturn = false;

    /**
     * Static, so the values that start stores are visible to the helper instance that
     * FNGrantActivity creates later; release sets it back to null.
     */
    private static PermissionRequest.RequestParams config;
    /**
     * -1 means no active request; onResume does nothing while it holds -1.
     */
    private static int requestCode = -1;
    private static BaseTask callback;

    public Activity activity;

    /**
     * The statics are stored before launching because the new activity's helper reads them instead
     * of receiving them. A null intent is replaced by one that targets FNGrantActivity, and either
     * way the code and the denied permissions are added as extras. If the launch fails, false is
     * reported through PermissionRequest.dispatchResult and the callback is not advanced.
     */
    public static void start(Activity activity, Intent intent, int request, BaseTask callback,
                             Set<String> deniedPermissions, PermissionRequest.RequestParams config) {
        if (activity == null) {
            return;
        }
        try {
            PermissionGrantHelper.config = config;
            PermissionGrantHelper.requestCode = request;
            PermissionGrantHelper.callback = callback;
            if (intent == null) {
                intent = new Intent();
                intent.setClass(activity, FNGrantActivity.class);
            }
            intent.putExtra("per_request_code", request);
            // Intent extras carry string lists but not sets, so the set is copied into an
            // ArrayList in its iteration order.
            intent.putStringArrayListExtra("per_request_content",
                    new ArrayList<>(deniedPermissions));
            activity.startActivity(intent);
            // Passing 0 for both animations suppresses the transition for this launch.
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            Ut.logCommonException("启动权限activity失败," + callback.getName(), e);
            PermissionRequest.dispatchResult(false, config);
        } catch (Throwable e) {
            Ut.logCommonException("启动权限activity失败，找不到activity" + callback.getName(), e);
            PermissionRequest.dispatchResult(false, config);
        }
    }

    /**
     * Only a fresh creation (null bundle) starts work; a recreated activity goes straight to
     * finishIfDone instead of repeating the request. The static requestCode is overwritten from
     * the intent. A code outside 1001–1003, including the -1 default when the extra is missing,
     * starts nothing and leaves the activity open.
     */
    public void init(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        if (savedInstanceState == null) {
            requestCode = this.activity.getIntent().getIntExtra("per_request_code", -1);
            switch (requestCode) {
                case 1001:
                case 1002:
                    requestPermissions(this.activity.getIntent(), requestCode);
                    break;
                case 1003:
                    openUnknownSourcesSettings(activity);
                    break;

            }
        } else {
            finishIfDone();
        }
    }

    /**
     * Opens this package's install-unknown-apps settings screen with code 1003, and its outcome
     * comes back through onActivityResult. If the screen cannot be started, the round ends
     * immediately.
     */
    private void openUnknownSourcesSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 1003);
        } catch (Exception e) {
            finishIfDone();
        }
    }

    public void saveState(Bundle outState) {
    }

    /**
     * A new intent sent to the running activity reuses the static request code and requests
     * whatever denied list the new intent carries.
     */
    public void onNewIntent(Intent intent) {
        requestPermissions(intent, requestCode);
    }

    /**
     * Acts only after the positive rationale button opened app settings and some permissions are
     * still denied. The flag is cleared first so a later resume does not repeat the check. Each
     * denied permission is re-checked, and granted ones are removed after the loop so the loop
     * does not change the collection it walks. For example, denied {CAMERA, LOCATION} with CAMERA
     * turned on in settings leaves {LOCATION}, and then the round finishes.
     */
    public void onResume() {
        if (awaitingSettingsReturn && config.denied != null &&
                config.denied.size() > 0 && requestCode != -1) {
            awaitingSettingsReturn = false;
            Ut.logCommonI("##onResume before settings, denied permissions size: " + config.denied.size());
            List<String> grantedAfterReturn = new LinkedList<>();
            for (String permission : config.denied) {
                if (PermissionUtils.isGranted(activity, permission)) {
                    grantedAfterReturn.add(permission);
                }
            }
            config.denied.removeAll(grantedAfterReturn);
            Ut.logCommonI("##onResume after settings, denied permissions size: " + config.denied.size());
            finishIfDone();
        }
    }

    /**
     * Clears the static config shared by all instances and drops the activity reference; callback
     * and requestCode keep their values.
     */
    public void release() {
        config = null;
        activity = null;
    }


    /**
     * For code 1003 the outcome comes from the current install-permission state, not from
     * resultCode. If installs are allowed, denied is emptied and every requested permission moves
     * to granted; otherwise every requested permission is added to denied. Any other code finishes
     * without touching the lists.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            if (PermissionUtils.canRequestPackageInstalls(activity)) {
                config.denied.clear();
                config.granted.addAll(config.permissions);
            } else {
                config.denied.addAll(config.permissions);
            }
        }
        finishIfDone();
    }


    /**
     * 普通权限申请完成以后调用
     */
    private void handleResults(String[] permissions, int[] grantResults) {
        // Sorts the results into granted and denied, then decides how to end. The round finishes
        // at once when nothing is denied, when the denied count equals the deferred count, or when
        // the request is not silent. Otherwise a rationale is shown, through
        // config.permissionHandler when one is set or through the built-in dialog, and the round
        // ends from its buttons.
        if (permissions == null || activity == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A null grantResults skips every entry and leaves the lists unchanged, but the
            // denied-size checks below still run.
            if (grantResults == null) {
                continue;
            }
            // Results pair with permissions by index, so grantResults must be at least as long as
            // permissions.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                config.denied.add(permission);
            } else {
                config.granted.add(permission);
                // Removing on grant clears any entry that an earlier pass left in denied.
                config.denied.remove(permission);
            }
        }
        if (config.denied.size() > 0) {
            // Only the counts are compared: 1 denied and 1 deferred, for example, finishes without
            // a rationale whichever permissions they are.
            if (config.denied.size() == config.deferredPermissions.size()) {
                finishIfDone();
                return;
            }
            // The rationale is reached only when config.silent is true; a non-silent request
            // finishes with the permissions still denied.
            if (!config.silent) {
                finishIfDone();
                return;
            } else {
                if (config.permissionHandler != null) {
                    Ut.logCommonI("Normal 回调显示引导跳转弹窗...:");
                    // The handler gets the same two listeners as the built-in dialog, and only
                    // those listeners end the round. It receives a copy of the denied set.
                    config.permissionHandler.showRationale(activity,
                            positiveClickListener, negativeClickListener, new ArrayList<>(config.denied));
                } else {
                    Ut.logCommonI("Normal 弹出默认Rational弹窗");
                    showRationaleDialog(positiveClickListener, negativeClickListener);
                }
            }
        } else {
            finishIfDone();
        }
    }

    /**
     * Routes by the code the request was made with. 1001 processes the reported arrays, 1002
     * ignores them and reads the background-location state directly, and any other code is only
     * logged.
     */
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        Ut.logCommonI("Hook request result, requestCode=" + requestCode);
        if (requestCode == 1001) {
            handleResults(permissions, grantResults);
        } else if (requestCode == 1002) {
            //二次申请后台定位的回调
            handleBackgroundLocation();
        }
    }

    /**
     * 后台定位权限二次申请的结果处理
     */
    private void handleBackgroundLocation() {
        // Reads ACCESS_BACKGROUND_LOCATION from the system rather than from the callback arrays,
        // moves it to granted or adds it to denied, and finishes the round either way.
        if (activity == null) {
            return;
        }
        boolean result = PermissionUtils.isGranted(activity, ACCESS_BACKGROUND_LOCATION);
        if (result) {
            Ut.logCommonI("ACCESS_BACKGROUND_LOCATION 权限已经同意...");
            config.denied.remove(ACCESS_BACKGROUND_LOCATION);
            config.granted.add(ACCESS_BACKGROUND_LOCATION);
            finishIfDone();
        } else {
            Ut.logCommonI("权限二次申请失败");
            config.denied.add(ACCESS_BACKGROUND_LOCATION);
            finishIfDone();
        }
    }


    /**
     * 调用系统Dialog弹窗
     */
    private void showRationaleDialog(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null) {
            return;
        }
        // The AppCompat dialog style is resolved by name from this package's resources at runtime.
        int theme = activity.getResources().getIdentifier("Base.V7.Theme.AppCompat.Light.Dialog", "style", activity.getPackageName());
        if (theme == -1)
            return;
        // Not cancelable, so back presses and outside taps cannot dismiss it and the round ends
        // only through one of the two listeners. Each text is the configured value with a fixed
        // fallback.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, theme)
                .setTitle(getRationaleTitle())
                .setCancelable(false)
                .setMessage(getRationaleMessage())
                .setPositiveButton(getPositiveText(), positiveListener)
                .setNegativeButton(getNegativeText(), negativeListener);
        alertDialogBuilder.show();
    }


    /**
     * 申请权限
     */
    private void requestPermissions(Intent intent, int requestCode) {
        // Requests the list in the intent's per_request_content extra under the given code, and
        // results arrive in onRequestPermissionsResult. A missing intent or activity, an empty
        // list, or any exception ends the round at once.
        if (intent == null || activity == null) {
            finishIfDone();
            return;
        }
        try {
            ArrayList<String> noGrantedPermissions = intent.getStringArrayListExtra("per_request_content");
            if (noGrantedPermissions == null || noGrantedPermissions.size() == 0) {
                finishIfDone();
            } else {
                Ut.logCommonI("Start request permissions...");
                String[] request = noGrantedPermissions.toArray(new String[noGrantedPermissions.size()]);
                PermissionUtils.requestPermissions(activity, request, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishIfDone();
        }
    }

    /**
     * 跳到设置页面
     */
    final boolean openAppSettings(Activity activity) {
        // Returns false only when starting the app details settings screen throws; the positive
        // listener uses this to choose between waiting for onResume and finishing.
        boolean result = true;
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Cancel ends the round with the denied permissions left as they are.
     */
    private DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finishIfDone();
            dialog.cancel();
        }
    };

    /**
     * On success it sets awaitingSettingsReturn so the next onResume re-checks the denied list;
     * the activity stays open while the user is in settings.
     */
    private DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (openAppSettings(activity)) {
                awaitingSettingsReturn = true;
            } else {
                finishIfDone();
            }
            dialog.cancel();
        }
    };

    private String getRationaleMessage() {
        return !Ut.isStringEmpty(config.message) ? config.message :
                "为保证游戏正常运行，请开启相应权限，否则可能会影响游戏的正常运行。";
    }


    /**
     * 权限申请弹窗标题
     */
    private String getRationaleTitle() {
        // The title comes from config.footer, the negative button from hint and the positive
        // button from subtitle, each with its own fixed fallback.
        return !Ut.isStringEmpty(config.footer) ? config.footer :
                "权限申请";
    }

    private String getNegativeText() {
        return !Ut.isStringEmpty(config.hint) ? config.hint : "取消";
    }

    private String getPositiveText() {
        return !Ut.isStringEmpty(config.subtitle) ? config.subtitle : "去设置";
    }


    /**
     * Checks no condition. Each call advances the callback chain through executeNext and finishes
     * the activity, skipping whichever of the two is null.
     */
    public void finishIfDone() {
        if (callback != null) {
            callback.executeNext();
        }
        if (activity != null) {
            activity.finish();
        }
    }

}
