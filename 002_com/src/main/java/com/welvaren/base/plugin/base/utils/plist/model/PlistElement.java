package com.welvaren.base.plugin.base.utils.plist.model;

public abstract class PlistElement {

    public abstract PlistElementType getType();
}
