/*
 * Lists three display modes: centered, centered without a mask, and full screen.
 */
package com.welvaren.base.plugin.base.channel;

public enum DisplayType {
    TYPE_CENTER,
    TYPE_CENTER_WITHOUT_MASK,
    TYPE_FULL_SCREEN
}
