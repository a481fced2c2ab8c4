/*
 * Links tasks into a singly linked list through each task's nextTask and starts the head; later
 * tasks run only when the previous one calls executeNext.
 */
package com.welvaren.utils.common.permission.core;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.task.BaseTask;

class TaskChain
{
    private BaseTask headTask;
    private BaseTask tailTask;


    /*package*/ void append(BaseTask task)
    {
        // Null tasks are skipped; an empty chain never starts, so no callback fires.
        if (task != null)
        {
            if (headTask == null)
            {
                headTask = task;
            }
            if (tailTask != null)
            {
                tailTask.nextTask = task;
            }
            tailTask = task;
        }
    }

    /*package*/ void start(PermissionRequest.RequestParams requestParams)
    {
        if (headTask != null)
        {
            Ut.logCommonI("开始执行headTask:" + headTask.getName());
            headTask.execute(requestParams);
        }
    }
}
