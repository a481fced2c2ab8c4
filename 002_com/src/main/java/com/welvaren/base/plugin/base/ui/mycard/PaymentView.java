/*
 * A marker with no members beyond ChannelTag; MyCardDialog implements it.
 */
package com.welvaren.base.plugin.base.ui.mycard;

import com.welvaren.base.plugin.base.wrapper.ChannelTag;

interface PaymentView extends ChannelTag {
}
