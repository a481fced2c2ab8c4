/*
 * Positive button of the reason dialog: continues the chain from the owning RequestReasonTask, so
 * the following task, normally the system request, runs.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.welvaren.utils.Ut;

class AgreeClickListener implements DialogInterface.OnClickListener
{
    final RequestReasonTask owner;

    AgreeClickListener(RequestReasonTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Ut.logCommonI("点击了同意");
        owner.executeNext();
    }
}
