package com.welvaren.base.plugin.base.extension.data;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Ignores the result; its only job is one countDown so the waiting worker can go on.
 */
final class SdkInfoManager$2$1 implements SsjjHaiWaiListener {

    final SdkInfoManager$2 val$2;

    SdkInfoManager$2$1(final SdkInfoManager$2 manager$2) {
        this.val$2 = manager$2;
    }

    @Override
    public void onCallback(int code, String message, SsjjHaiWaiParams params) {
        //无论get结果如何，需要关闭锁
        val$2.val$latch.countDown();
    }
}
