package com.welvaren.base.plugin.base.utils.plist.model;

/**
 * A scalar value (string, integer, real, date, data, true/false) as its text.
 */
public class StringElement extends PlistElement {

    private final String value;

    public StringElement(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public PlistElementType getType() {
        return PlistElementType.STRING;
    }
}
