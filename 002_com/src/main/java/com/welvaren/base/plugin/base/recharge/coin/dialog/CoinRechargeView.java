/*
 * Marker view type that fits the coin dialog to the presenter's ChannelTag bound.
 */
package com.welvaren.base.plugin.base.recharge.coin.dialog;

import com.welvaren.base.plugin.base.wrapper.ChannelTag;

interface CoinRechargeView extends ChannelTag {
}
