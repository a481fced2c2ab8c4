/*
 * Empty subclass of ThirdPayChannel that adds no members and keeps all inherited behaviour.
 */
package com.welvaren.plugin.base.pay;

import com.welvaren.base.plugin.base.paychannel.ThirdPayChannel;

public class PlatPaymentAdapter extends ThirdPayChannel {

}
