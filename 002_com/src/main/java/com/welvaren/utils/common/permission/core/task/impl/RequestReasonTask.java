/*
 * Second step of the chain: decides whether to explain the pending permissions before the system
 * request. With pending permissions and showReasonDialog set, it shows the caller's
 * RationaleCallback or a default dialog, whose agree and reject buttons continue or end the chain.
 * Without showReasonDialog it passes straight on.
 */
package com.welvaren.utils.common.permission.core.task.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.PermissionDescription;
import com.welvaren.utils.common.permission.core.PermissionRequest.RequestParams;
import com.welvaren.utils.common.permission.core.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class RequestReasonTask extends BaseTask
{

    public RequestReasonTask(RequestParams params)
    {
        super(params);
    }

    @Override
    public void execute(RequestParams params)
    {
        super.execute(params);
        if (params != null && params.activity != null)
        {
            // Both listeners are built even when no dialog appears; they hold this task, so a
            // button press continues or releases this chain.
            AgreeClickListener onAgreeClickListener = new AgreeClickListener(this);
            RejectClickListener onRejectClickListener = new RejectClickListener(this, params);

            if (!params.pendingPermissions.isEmpty())
            {
                // The custom handler receives the pending set, while the default dialog lists
                // descriptions of the whole denied set, background location included.
                if (params.showReasonDialog)
                {
                    // 是否使用自定义处理
                    if (params.rationaleHandler != null)
                    {
                        // 使用自定义handler
                        params.rationaleHandler.showRationale(onAgreeClickListener, onRejectClickListener, new ArrayList<>(params.pendingPermissions));
                        Ut.logCommonI("使用自定义dialog");
                    }else
                    {
                        Ut.logCommonI("使用默认dialog");
                        showDefaultDialog(params, onAgreeClickListener, onRejectClickListener);
                        // default
                    }
                }else
                {
                    executeNext();
                }
            }else
            {
                // Pending is empty here when background location was the only missing permission
                // and was moved to deferred, so the chain goes on to the background step. If both
                // sets are empty, denied is empty too, since every denied entry sits in one of
                // them, so release reports true.
                if (params.deferredPermissions.isEmpty())
                {
                    release();
                }else
                {
                    // deferredPermissions非空
                    executeNext();
                }

            }
        }else
        {
            Ut.logCommonE("传入参数错误...");
            release();
        }
    }

    /**
     * Protected so a subclass can change the dialog; it is not cancelable, since dismissing it
     * would call neither listener and leave the chain waiting.
     */
    protected void showDefaultDialog(RequestParams params, DialogInterface.OnClickListener onAgreeClickListener, DialogInterface.OnClickListener onRejectListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(params.activity);

        String title = getTitle(params);
        String msg = getMessage(params);
        String positiveStr = getPositiveText(params);
        String negativeStr = getNegativeText(params);

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(positiveStr, onAgreeClickListener);
        dialogBuilder.setNegativeButton(negativeStr, onRejectListener);
        dialogBuilder.create().show();
    }

    private String getTitle(RequestParams params)
    {
        return params == null || Ut.isStringEmpty(params.title) ? "权限申请" : params.title;
    }

    /**
     * A non-empty message is shown as is; otherwise a fixed header line is followed by one
     * name:desc line per description from the denied set, so denied {CAMERA} gives the header,
     * then the camera entry.
     */
    private String getMessage(RequestParams params)
    {
        String ret;
        if (params == null || Ut.isStringEmpty(params.message))
        {
            StringBuilder msgSb = new StringBuilder();
            msgSb.append("为了保证您能正常游戏请同意使用以下功能:").append("\n");
            List<PermissionDescription> permissionNameList = PermissionDescription.ofAll(params.denied);
            if (permissionNameList != null && permissionNameList.size() > 0)
            {
                for (PermissionDescription it : permissionNameList)
                {
                    if (it != null)
                    {
                        msgSb.append(it.name).append(":").append(it.desc).append("\n");
                    }else
                    {
                        msgSb.append(it).append("\n");
                    }
                }
            }
            ret = msgSb.toString();
        }else
        {
            ret = params.message;
        }
        return ret;
    }

    private String getPositiveText(RequestParams params)
    {
        return params == null || Ut.isStringEmpty(params.positiveText) ? "同意" : params.positiveText;
    }

    private String getNegativeText(RequestParams params)
    {
        return params == null || Ut.isStringEmpty(params.negativeText) ? "拒绝" : params.negativeText;
    }


    @Override
    public String getName()
    {
        return "RequestReasonTask";
    }
}
