/*
 * Callback interface whose single method hands an SsjjHaiWaiParams object to the implementer.
 */
package com.welvaren.base.plugin.base.listener;

import com.welvaren.net.SsjjHaiWaiParams;

public interface HaiWaiParamsListener {
    void onParamsReady(SsjjHaiWaiParams params);
}
