/*
 * Passes a resolved uid to another SDK by class name: it sets a static field on one class, then
 * calls a static refresh method on another.
 */
package com.welvaren.base.plugin.base.init.appinfo;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.log.Logger;

public class DeviceIdSync {

    public static void syncHwDeviceId(String u) {
        Ut.setStaticField("com.lanvelor.fnsdk.core.log2.ChannelEnv", "hwDeviceId", u);
        Ut.invokeStaticMethod("com.lanvelor.fnsdk.core.FNInfo", "refreshInfoData", null);
        Logger.log("更新di到蜂鸟:"+u);
    }

}
