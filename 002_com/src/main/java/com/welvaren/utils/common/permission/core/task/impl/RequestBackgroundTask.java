/*
 * Last step of the chain: it acts when background location was deferred, the app targets Android
 * 11+, foreground location is now held and background location is not. Then it explains the
 * request in a dialog and asks for it separately; otherwise it passes straight on, which with no
 * next task reports the result. The agree button starts the 1002 request through
 * BackgroundClickListener, and the reject button goes to BackgroundRejectClickListener.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.appinfo.AppUtils;
import com.welvaren.utils.common.permission.PermissionDescription;
import com.welvaren.utils.common.permission.PermissionUtils;
import com.welvaren.utils.common.permission.core.PermissionRequest.RequestParams;
import com.welvaren.utils.common.permission.core.task.BaseTask;

import java.util.ArrayList;

public class RequestBackgroundTask extends BaseTask
{

    public RequestBackgroundTask(RequestParams params)
    {
        super(params);
    }

    @Override
    public void execute(RequestParams params)
    {
        super.execute(params);
        if (params != null && params.activity != null)
        {
            Activity activity = params.activity;
            // Only targetSdk is checked here; in this chain deferredPermissions is filled by
            // CheckPermissionTask, which also required the device to run Android 11+.
            if (AppUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.R)
            {
                if (params.deferredPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                {
                    // 已经获得定位权限才申请后台权限
                    boolean hasFineLocation = PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean hasCoarseLocation = PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // Location is read again rather than taken from granted, because the normal
                    // request may have just granted it; if foreground location is still missing,
                    // background location is not asked for.
                    if (hasFineLocation || hasCoarseLocation)
                    {
                        // 判断后台定位权限
                        if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                        {
                            BackgroundClickListener onAgreeListener = new BackgroundClickListener(this, params, activity, this);
                            BackgroundRejectClickListener onRejectListener = new BackgroundRejectClickListener(this);
                            // A custom rationale handler gets a copy of the whole denied set from
                            // the check step, not only the deferred permission.
                            if (params.rationaleHandler != null)
                            {
                                // 使用自定义dialog回调
                                params.rationaleHandler.showRationale(onAgreeListener, onRejectListener, new ArrayList<>(params.denied));
                            }else
                            {
                                showRationaleDialog(params, onAgreeListener, onRejectListener);
                                // default
                            }
                        }else
                        {
                            // 已经获得后台定位权限，空任务
                            executeNext();
                        }
                    }else
                    {
                        // 定位权限未获得，不需要申请后台定位权限
                        Ut.logCommonI("不需要进行单独的后台权限申请");
                        executeNext();
                    }
                }else
                {
                    Ut.logCommonI("不需要进行单独的后台权限申请");
                    executeNext();
                }
            }else
            {
                executeNext();
            }
        }else
        {
            Ut.logCommonE("传入参数错误...");
            release();
        }

    }

    @Override
    public String getName()
    {
        return "RequestBackgroundPermission";
    }

    /**
     * Empty fields fall back to built-in title and button labels; the body is reasonText when set,
     * else a fixed header plus the background-location description when PermissionDescription has
     * one. Unlike the reason dialog, message is not used.
     */
    private void showRationaleDialog(RequestParams params, DialogInterface.OnClickListener onAgreeClickListener, DialogInterface.OnClickListener onRejectListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(params.activity);
        String title = StringUtils.isEmpty(params.title) ? "权限申请" : params.title;


        StringBuilder defaultReasonB = new StringBuilder();
        if (StringUtils.isEmpty(params.reasonText))
        {
            defaultReasonB.append("为了保证您能正常游戏请同意使用以下功能:").append("\n");
            PermissionDescription info = PermissionDescription.of(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (info != null)
            {
                defaultReasonB.append(info.name).append(":").append(info.desc);
            }
        }else
        {
            defaultReasonB.append(params.reasonText);
        }

        String positiveText = StringUtils.isEmpty(params.positiveText) ? "同意" : params.positiveText;
        String negativeText = StringUtils.isEmpty(params.negativeText) ? "拒绝" : params.negativeText;

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(defaultReasonB.toString());
        // Not cancelable: dismissing with back or an outside touch would fire neither button
        // listener and leave the chain without a result.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(positiveText, onAgreeClickListener);
        dialogBuilder.setNegativeButton(negativeText, onRejectListener);
        dialogBuilder.create().show();
    }
}
