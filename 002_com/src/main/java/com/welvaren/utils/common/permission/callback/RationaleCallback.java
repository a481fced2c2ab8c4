package com.welvaren.utils.common.permission.callback;

import android.content.DialogInterface;

import java.util.List;

/**
 * Implementations must eventually invoke one of the two listeners, or the chain stalls and no
 * result is delivered.
 */
public interface RationaleCallback
{

    /**
     * 展示权限请求原因
     *
     * @param onAgreeClickListener 点击同意
     * @param onRejectClickListener 点击拒绝
     * @param permissions 向用户申请的权限
     */
    void showRationale(DialogInterface.OnClickListener onAgreeClickListener, DialogInterface.OnClickListener onRejectClickListener, List<String> permissions);
}
