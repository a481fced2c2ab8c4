/*
 * Negative button of the reason dialog: releases the owning RequestReasonTask, which ends the
 * chain, so neither the system request nor the background step runs.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.PermissionRequest;

class RejectClickListener implements DialogInterface.OnClickListener
{
    final RequestReasonTask owner;
    final PermissionRequest.RequestParams params;

    RejectClickListener(RequestReasonTask owner, PermissionRequest.RequestParams params)
    {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Ut.logCommonI("点击了拒绝");
        // release() dispatches the false result (denied is not empty here)
        owner.release();
    }
}
