package com.welvaren.base.plugin.base.utils.plist.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PlistElement {

    private final Map<String, PlistElement> entries = new LinkedHashMap<>();

    public Map<String, PlistElement> getEntries() {
        return entries;
    }

    // 不是标量时返回 null
    public StringElement getStringElement(String key) {
        PlistElement element = entries.get(key);
        return element instanceof StringElement ? (StringElement) element : null;
    }

    @Override
    public PlistElementType getType() {
        return PlistElementType.DICT;
    }
}
