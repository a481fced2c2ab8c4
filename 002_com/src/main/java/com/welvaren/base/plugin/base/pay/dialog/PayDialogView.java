/*
 * Marker type with no members, typing the view held by the presenter.
 */
package com.welvaren.base.plugin.base.pay.dialog;

import com.welvaren.base.plugin.base.wrapper.ChannelTag;

interface PayDialogView extends ChannelTag {
}
