/*
 * One step of the permission chain; getName supplies the label used in log lines.
 */
package com.welvaren.utils.common.permission.core.task;

import com.welvaren.utils.common.permission.core.PermissionRequest;

public interface PermissionTask
{
    /**
     * 开始执行
     */
    void execute(PermissionRequest.RequestParams requestParams);


    String getName();
}
