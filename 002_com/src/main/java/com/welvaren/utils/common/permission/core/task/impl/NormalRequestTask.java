/*
 * Asks the system for pendingPermissions with request code 1001, through the caller's
 * RequestHandler when one is set, otherwise through PermissionGrantHelper, and hands itself over
 * as the task.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.app.Activity;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.PermissionRequest.RequestParams;
import com.welvaren.utils.common.permission.core.task.BaseTask;
import com.welvaren.utils.common.permission.core.activity.PermissionGrantHelper;

public class NormalRequestTask extends BaseTask
{

    public NormalRequestTask(RequestParams params)
    {
        super(params);
    }

    @Override
    public void execute(RequestParams params)
    {
        super.execute(params);
        if (params != null)
        {
            Activity activity = params.activity;
            if (activity != null)
            {
                // On this path the task calls neither executeNext nor release, so the chain
                // resumes only through the task given to the handler or helper. pendingPermissions
                // can be empty here when background location was the only missing permission.
                if (params.requestHandler != null)
                {
                    params.requestHandler.requestPermissions(activity, 1001, this, params.pendingPermissions, params);
                }else
                {
                    PermissionGrantHelper.start(activity, null, 1001, this, params.pendingPermissions, params);
                }
            }else
            {
                // activity为空，申请失败
                Ut.logCommonE("请求权限参数非参,activity为空，任务名：" + getName());
                release();
            }
        }else
        {
            Ut.logCommonE("传入参数错误");
            release();
        }
    }

    @Override
    public String getName()
    {
        return "NormalRequestTask";
    }
}
