/*
 * Enumerates the charge kinds a ProductItem records in its chargeType field.
 */
package com.welvaren.base.plugin.base.channel;

public enum ChargeType {
    NONE,
    NORMAL,
    POINT_CARD,
    POINT_CARD2,
    PLATFORM_COIN,
    SDK
}
