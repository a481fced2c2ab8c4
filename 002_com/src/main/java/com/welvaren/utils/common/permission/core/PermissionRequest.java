/*
 * Builds a permission request and runs it as a chain of tasks that all share one RequestParams
 * object. newRequest creates and stores the params, and the caller sets options through the fluent
 * setters. RequestParams.execute() only returns this owner, whose own execute() links the tasks
 * and starts the first one. Each task reads and fills the shared granted, denied, pending and
 * deferred sets, then either passes control on or ends the chain, and dispatchResult hands copies
 * of granted and denied to the callback.
 */
package com.welvaren.utils.common.permission.core;

import android.app.Activity;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.callback.PermissionCallback;
import com.welvaren.utils.common.permission.callback.PermissionHandler;
import com.welvaren.utils.common.permission.callback.RationaleCallback;
import com.welvaren.utils.common.permission.callback.RequestHandler;
import com.welvaren.utils.common.permission.core.task.BaseTask;
import com.welvaren.utils.common.permission.core.task.impl.CheckPermissionTask;
import com.welvaren.utils.common.permission.core.task.impl.NormalRequestTask;
import com.welvaren.utils.common.permission.core.task.impl.RequestBackgroundTask;
import com.welvaren.utils.common.permission.core.task.impl.RequestReasonTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequest
{

    /**
     * The builder's only state; each newRequest call replaces it, so execute() runs the most
     * recently created params.
     */
    private RequestParams currentParams;


    /**
     * The returned object is the one execute() will use, so setters called on it take effect.
     */
    public RequestParams newRequest(Activity activity, String... permissions)
    {
        currentParams = new RequestParams(this).setPermissions(permissions).setActivity(activity);
        return currentParams;
    }

    /**
     * 分发结果
     */
    public static void dispatchResult(boolean result, RequestParams requestParams)
    {
        // Without params or a callback nothing happens; the lists are fresh copies, so the
        // callback can keep or change them without touching the sets the tasks still hold.
        if (requestParams != null && requestParams.callback != null)
        {
            requestParams.callback.onResult(result, new ArrayList<>(requestParams.granted), new ArrayList<>(requestParams.denied));
        }
    }

    /**
     * Order matters: the check must fill pending and deferred before the reason and request tasks
     * read them, and the background step comes last because it needs foreground location granted
     * by the normal request.
     */
    public void execute()
    {
        if (currentParams != null)
        {
            // Every task gets the same params object the chain is started with, so the params each
            // task keeps for executeNext and release are the ones being filled.
            CheckPermissionTask checkPermissionTask = new CheckPermissionTask(currentParams);
            RequestReasonTask requestReasonTask = new RequestReasonTask(currentParams);
            NormalRequestTask normalRequestTask = new NormalRequestTask(currentParams);
            RequestBackgroundTask requestBackgroundTask = new RequestBackgroundTask(currentParams);

            TaskChain taskChain = new TaskChain();
            taskChain.append(checkPermissionTask);
            taskChain.append(requestReasonTask);

            // Extra tasks run after the reason step and before the system request, in list order.
            if (currentParams.extraTasks != null && !currentParams.extraTasks.isEmpty())
            {
                for (BaseTask task : currentParams.extraTasks)
                {
                    taskChain.append(task);
                }
            }

            taskChain.append(normalRequestTask);
            taskChain.append(requestBackgroundTask);

            // Only the head runs here; each task triggers the next itself, possibly later from a
            // dialog or a permission result, so this call can return before the callback fires.
            taskChain.start(currentParams);
        } else
        {
            Ut.logCommonI("权限申请参数非法...");
        }
    }


    public static class RequestParams
    {
        public PermissionCallback callback;
        public Activity activity;
        public Set<String> permissions = new HashSet<>();
        public Set<String> granted = new HashSet<>();
        public Set<String> denied = new HashSet<>();
        private PermissionRequest owner;
        /**
         * Denied permissions still to be asked for by NormalRequestTask; background location may
         * be moved from here into deferredPermissions.
         */
        public Set<String> pendingPermissions = new HashSet<>();
        /* R11 后台权限延迟申请 */ public Set<String> deferredPermissions = new HashSet<>();
        /* 权限申请原因展示handler */ public RationaleCallback rationaleHandler;
        /* 请示弹框参数,如果使用自定义请使用rationaleHandler */ public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public String hint;
        public String header;
        public String footer;
        public String subtitle;

        private List<BaseTask> extraTasks = new ArrayList<>();
        /* 是否展示权限申请原因对话框 */ public boolean showReasonDialog = false;
        public boolean silent = false;
        /* 自定义系统权限申请 */ public RequestHandler requestHandler;

        /* 自定义权限原因 */ public String reasonText;
        /* 权限处理 */ public PermissionHandler permissionHandler;



        public RequestParams(PermissionRequest owner)
        {
            this.owner = owner;
        }

        public RequestParams setActivity(Activity activity)
        {
            this.activity = activity;
            return this;
        }

        /**
         * Null or empty arguments leave the current set in place; duplicates collapse, so ("a",
         * "a", "b") yields two entries.
         */
        public RequestParams setPermissions(String... permissions)
        {
            if (permissions != null && permissions.length > 0)
            {
                this.permissions = new HashSet<>(Arrays.asList(permissions));
            }
            return this;
        }

        public RequestParams setCallback(PermissionCallback callback)
        {
            this.callback = callback;
            return this;
        }

        public RequestParams setRequestHandler(RequestHandler requestHandler)
        {
            this.requestHandler = requestHandler;
            return this;
        }

        public RequestParams setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public RequestParams setMessage(String message)
        {
            this.message = message;
            return this;
        }

        public RequestParams setPositiveText(String positiveText)
        {
            this.positiveText = positiveText;
            return this;
        }

        public RequestParams setNegativeText(String negativeText)
        {
            this.negativeText = negativeText;
            return this;
        }

        public RequestParams setHint(String hint)
        {
            this.hint = hint;
            return this;
        }

        public RequestParams setSubtitle(String subtitle)
        {
            this.subtitle = subtitle;
            return this;
        }

        public RequestParams setFooter(String footer)
        {
            this.footer = footer;
            return this;
        }

        public RequestParams setHeader(String header)
        {
            this.header = header;
            return this;
        }

        public RequestParams setShowReasonDialog(boolean showReasonDialog)
        {
            this.showReasonDialog = showReasonDialog;
            return this;
        }

        public RequestParams setSilent(boolean silent)
        {
            this.silent = silent;
            return this;
        }

        /**
         * Starts nothing: it only returns the owner, whose own execute() must be called to run the
         * chain.
         */
        public PermissionRequest execute()
        {
            return owner;
        }

    }

}
