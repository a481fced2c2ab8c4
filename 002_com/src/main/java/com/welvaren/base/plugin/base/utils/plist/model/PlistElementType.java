package com.welvaren.base.plugin.base.utils.plist.model;

public enum PlistElementType {
    DICT,
    ARRAY,
    STRING
}
