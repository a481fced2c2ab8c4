package com.welvaren.utils.common;

import com.welvaren.utils.Ut;

/**
 * 读取游戏SDK渠道环境(ChannelEnv)中的值; 写入设备id见 DeviceIdSync
 */
public class ChannelHelper {

    public static String getValue(String key) {
        return Ut.getStaticStringField("com.lanvelor.fnsdk.core.log2.ChannelEnv", key, "");
    }
}
