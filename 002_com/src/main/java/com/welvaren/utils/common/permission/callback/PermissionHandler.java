package com.welvaren.utils.common.permission.callback;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 权限被拒后的引导弹窗(去设置/取消), 替代默认对话框
 */
public interface PermissionHandler
{
    void showRationale(Activity activity, DialogInterface.OnClickListener onPositiveClickListener,
                       DialogInterface.OnClickListener onNegativeClickListener, ArrayList<String> deniedPermissions);
}
