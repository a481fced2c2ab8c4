package com.welvaren.utils.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.welvaren.utils.Ut;

/**
 * Reject on the background location rationale ends the run; release reports the result once.
 */
class BackgroundRejectClickListener implements DialogInterface.OnClickListener
{
    final RequestBackgroundTask owner;

    BackgroundRejectClickListener(RequestBackgroundTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Ut.logCommonI("点击了拒绝后台定位");
        owner.release();
    }
}
