/*
 * Enumerates the payment channels a ProductItem can be tied to through its payChannel field.
 */
package com.welvaren.base.plugin.base.channel;

public enum PayChannel {
    GMOL,
    EASY2PAY,
    PAYPAL,
    MYCARD_INGAME,
    MYCARD_BILLING,
    MYCARD_KOUDIAN,
    CODAPAY,
    PAGSMILE,
    UPAY,
    TRAVELLET,
    PLATMONEY,
    XSOLLA,
    AIRWALLEX,
    PAYERMAX
}
