/*
 * Callback for login UI actions, given a UI id, result code, essential flag and parameters.
 */
package com.welvaren.base.plugin.base.login.ui.listener;

import com.welvaren.net.SsjjHaiWaiParams;

public interface LoginActionListener {
    void onClick(int uiId, int resultCode, boolean essential, SsjjHaiWaiParams params);
}
