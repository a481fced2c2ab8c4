package com.welvaren.base.plugin.base.utils.plist.model;

public class Plist {

    private final PlistElement rootElement;

    public Plist(PlistElement rootElement) {
        this.rootElement = rootElement;
    }

    public PlistElement getRootElement() {
        return rootElement;
    }
}
