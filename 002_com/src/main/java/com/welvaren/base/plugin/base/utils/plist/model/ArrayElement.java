package com.welvaren.base.plugin.base.utils.plist.model;

import java.util.ArrayList;
import java.util.List;

public class ArrayElement extends PlistElement {

    private final List<PlistElement> items = new ArrayList<>();

    public List<PlistElement> getItems() {
        return items;
    }

    @Override
    public PlistElementType getType() {
        return PlistElementType.ARRAY;
    }
}
