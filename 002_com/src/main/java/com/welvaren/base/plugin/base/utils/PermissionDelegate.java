/*
 * Request handler that passes each permission request unchanged to
 * PermissionProxy.requestPermission; PermissionUtils installs it on every request it builds, so
 * the actual system request goes through the proxy.
 */
package com.welvaren.base.plugin.base.utils;

import android.app.Activity;

import com.welvaren.base.plugin.base.proxy.PermissionProxy;
import com.welvaren.utils.common.permission.callback.RequestHandler;
import com.welvaren.utils.common.permission.core.PermissionRequest;
import com.welvaren.utils.common.permission.core.task.BaseTask;

import java.util.Set;

class PermissionDelegate implements RequestHandler {

    @Override
    public void requestPermissions(Activity activity,
                                   int toDoWhat,
                                   BaseTask taskInfo,
                                   Set<String> permissions,
                                   PermissionRequest.RequestParams requestParams2) {
        PermissionProxy.requestPermission(activity, toDoWhat, taskInfo, permissions, requestParams2);
    }

}
