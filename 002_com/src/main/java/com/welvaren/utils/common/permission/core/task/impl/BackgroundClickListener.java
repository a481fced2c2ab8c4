/*
 * Positive button of the background-location dialog: asks for the deferred permissions through the
 * caller's RequestHandler when one is set, otherwise through PermissionGrantHelper.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.welvaren.utils.common.permission.core.PermissionRequest;
import com.welvaren.utils.common.permission.core.task.BaseTask;
import com.welvaren.utils.common.permission.core.activity.PermissionGrantHelper;

class BackgroundClickListener implements DialogInterface.OnClickListener
{
    final RequestBackgroundTask owner;
    final PermissionRequest.RequestParams params;
    final Activity activity;
    final BaseTask task;


    BackgroundClickListener(RequestBackgroundTask owner, PermissionRequest.RequestParams params, Activity activity, BaseTask task)
    {
        this.owner = owner;
        this.params = params;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Request code 1002 keeps this request apart from the 1001 used by NormalRequestTask; the
        // task is handed on so whoever handles the result can continue or end the chain from it.
        if (params.requestHandler != null)
        {
            params.requestHandler.requestPermissions(activity, 1002, task, params.deferredPermissions, params);
        }else
        {
            PermissionGrantHelper.start(activity, null, 1002, task, params.deferredPermissions, params);
        }
    }
}
