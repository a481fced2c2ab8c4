/*
 * Tells whether a trade's currency code equals PLAT_MONEY; a null code gives false.
 */
package com.welvaren.base.plugin.base.util;

import com.welvaren.net.WelvarenTradeInfo;

public class PlatMoneyChecker {

    public static boolean isPlatMoney(WelvarenTradeInfo params) {
        return "PLAT_MONEY".equals(params.currencyCode);
    }
}
