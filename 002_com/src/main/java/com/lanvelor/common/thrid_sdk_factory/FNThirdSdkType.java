package com.lanvelor.common.thrid_sdk_factory;

/**
 * 海外三方SDK类型
 */
public enum FNThirdSdkType {
    HUAWEI,
    ONESTORE,
    SAMSUNG
}
