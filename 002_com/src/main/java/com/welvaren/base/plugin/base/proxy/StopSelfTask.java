/*
 * TimerTask that calls stopSelf on its owning SdkHandleService when it runs on the Timer thread.
 */
package com.welvaren.base.plugin.base.proxy;

import java.util.TimerTask;

class StopSelfTask extends TimerTask {
    final SdkHandleService owner;

    StopSelfTask(SdkHandleService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.stopSelf();
    }
}
