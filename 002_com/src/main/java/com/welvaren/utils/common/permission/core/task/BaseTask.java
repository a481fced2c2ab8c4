/*
 * Base for chain steps: keeps the shared params, moves to the next task, and at the end of the
 * chain or on release reports to the callback, with true only when denied is empty.
 */
package com.welvaren.utils.common.permission.core.task;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.PermissionRequest;

public abstract class BaseTask implements PermissionTask
{
    private PermissionRequest.RequestParams params;

    public PermissionTask nextTask;

    public BaseTask(PermissionRequest.RequestParams params)
    {
        this.params = params;
    }

    @Override
    public void execute(PermissionRequest.RequestParams params)
    {
        Ut.logCommonI("执行"+ getName() + "任务");
    }

    /**
     * Passes the constructor's params, not those given to execute; with no next task the chain
     * ends and the result is reported.
     */
    public void executeNext()
    {
        if (nextTask != null)
        {
            Ut.logCommonI("执行"+ nextTask.getName() + "任务");
            nextTask.execute(params);
        } else
        {
            notifyResult();
        }
    }

    /**
     * Clearing params and nextTask makes later executeNext or release calls on this task report
     * nothing.
     */
    public void release()
    {
        notifyResult();
        params = null;
        nextTask = null;
    }

    private void notifyResult()
    {
        if (params != null && params.callback != null)
        {
            if (params.denied.size() == 0)
            {
                PermissionRequest.dispatchResult(true, params);
            }else
            {
                PermissionRequest.dispatchResult(false, params);
            }
        }
    }
}
