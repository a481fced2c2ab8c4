/*
 * Receives a request's outcome: overall success, then granted and ungranted permissions.
 */
package com.welvaren.utils.common.permission.callback;

import java.util.List;

public interface PermissionCallback
{

    void onResult(boolean allReady, List<String> granted, List<String> notGranted);
}
