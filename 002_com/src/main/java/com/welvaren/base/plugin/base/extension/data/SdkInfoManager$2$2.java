package com.welvaren.base.plugin.base.extension.data;

import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;

final class SdkInfoManager$2$2 implements Callback {

    final SdkInfoManager$2 val$2;

    SdkInfoManager$2$2(final SdkInfoManager$2 manager$2) {
        this.val$2 = manager$2;
    }

    @Override
    public void onCallback(int code, String message, ThirdPartyResult params) {
        // Values are stored only on code 0; on failure the earlier cached values stay. The latch
        // is counted down either way.
        if (code == 0) {
            val$2.manager.firebaseToken = params.get("firebaseToken");
            val$2.manager.appInstanceId = params.get("appInstanceId");
        }
        //无论get结果如何，需要关闭锁
        val$2.val$latch.countDown();
    }
}
