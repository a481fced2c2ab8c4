/*
 * Pairs a channel of some ChannelTag type with a PayDialog; the constructor sets both public
 * fields.
 */
package com.welvaren.base.plugin.base.wrapper;

import com.welvaren.base.plugin.base.info.PayDialog;

public abstract class ChannelHolder<T extends ChannelTag> {
    public T channel;
    public PayDialog info;


    public ChannelHolder(T channel, PayDialog info) {
        this.info = info;
        this.channel = channel;
    }
}
