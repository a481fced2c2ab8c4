package com.lanvelor.fnsdk.core.log2;

/**
 * The device and channel values that the game SDK's events carry; the platform SDK writes the
 * device id here (by reflection) once it knows it.
 */
public class ChannelEnv {
    public static String hwDeviceId = "";
}
