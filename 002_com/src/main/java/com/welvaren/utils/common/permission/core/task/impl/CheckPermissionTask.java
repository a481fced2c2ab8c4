/*
 * First step of the chain: sorts the requested permissions into granted and denied and queues the
 * denied ones for the system request. It ends the chain early when nothing needs asking. On
 * Android 11+ with targetSdk 30+, background location is moved from the queue into
 * deferredPermissions, so RequestBackgroundTask can ask for it on its own after foreground
 * location.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.appinfo.AppUtils;
import com.welvaren.utils.common.permission.PermissionUtils;
import com.welvaren.utils.common.permission.core.PermissionRequest.RequestParams;
import com.welvaren.utils.common.permission.core.task.BaseTask;

public class CheckPermissionTask extends BaseTask
{

    public CheckPermissionTask(RequestParams params)
    {
        super(params);
    }

    @Override
    public void execute(RequestParams params)
    {
        super.execute(params);
        // A null activity or a device without runtime permissions ends the chain with release;
        // denied is still empty then, so the callback gets true with empty lists.
        if (params != null && params.activity != null)
        {
            Activity activity = params.activity;
            if (PermissionUtils.supportsRuntimePermissions(activity))
            {
                checkPermissions(activity, params);
            } else
            {
                // 不支持运行时权限,默认所有申请权限有效
                release();
            }
        } else
        {
            Ut.logCommonE("传入activity为空：" + getName());
            release();
        }
    }


    private void checkPermissions(Activity activity, RequestParams params)
    {
        // Empty strings are skipped and land in neither set; an empty permission set releases at
        // once and reports true.
        if (params.permissions.size() > 0)
        {
            for (String it : params.permissions)
            {
                if (!StringUtils.isEmpty(it))
                {
                    if (PermissionUtils.isPermissionGranted(activity, it))
                    {
                        // 权限已经获取
                        params.granted.add(it);
                    }else
                    {
                        // 权限未获取
                        params.denied.add(it);
                        params.pendingPermissions.add(it);
                    }
                }
            }
            // Example: asking for CAMERA, ACCESS_FINE_LOCATION and ACCESS_BACKGROUND_LOCATION with
            // only CAMERA held gives granted {CAMERA} and pending {FINE, BACKGROUND}; on Android
            // 11 with targetSdk 30, pending becomes {FINE} and deferred {BACKGROUND}, while denied
            // keeps both.
            if (params.granted.size() == params.permissions.size())
            {
                // 所有权限已经同意
                release();
            }else if (AppUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.R
                    && AppUtils.getSdkIntCompat() >= Build.VERSION_CODES.R
                    && params.pendingPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            {
                // 如果是安卓11+ 且targetSdk >= 30，将后台权限申请延后申请
                params.pendingPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                params.deferredPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                executeNext();
            }else
            {
                executeNext();
            }
        }else
        {
            // 未传入正确的参数
            release();
        }
    }

    @Override
    public String getName()
    {
        return "checkPermissionTask";
    }
}
