package com.welvaren.utils.common.permission.callback;

import android.app.Activity;

import com.welvaren.utils.common.permission.core.task.BaseTask;
import com.welvaren.utils.common.permission.core.PermissionRequest;

import java.util.Set;

/**
 * Replaces the built-in system request: code 1001 for pending permissions, 1002 for deferred
 * background location. The chain waits until the result reaches task.
 */
public interface RequestHandler
{

    /**
     * 自定义权限申请,当前要申请的权限传入requestParams,结果回调传入task
     *
     * @param activity 当前activity
     * @param requestCode 请求码
     * @param task 权限申请由这个task管理
     * @param permissions 当前权限请求的参数
     * @param requestParams 当前所有请求的全量参数
     */
    void requestPermissions(Activity activity, int requestCode, BaseTask task, Set<String> permissions, PermissionRequest.RequestParams requestParams);
}
