/*
 * Empty marker interface that bounds the channel type parameter of ChannelHolder.
 */
package com.welvaren.base.plugin.base.wrapper;

public interface ChannelTag {

}
