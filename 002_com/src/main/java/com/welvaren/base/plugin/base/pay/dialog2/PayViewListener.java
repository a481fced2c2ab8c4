/*
 * Adds nothing to ChannelTag, and PayDialogController stores it as a ChannelTag.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import com.welvaren.base.plugin.base.wrapper.ChannelTag;

interface PayViewListener extends ChannelTag {
}
