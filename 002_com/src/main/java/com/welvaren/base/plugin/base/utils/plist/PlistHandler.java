package com.welvaren.base.plugin.base.utils.plist;

import com.welvaren.base.plugin.base.utils.plist.model.Plist;

/**
 * Receives the document the parser builds.
 */
public class PlistHandler {

    private Plist plist;

    void setPlist(Plist plist) {
        this.plist = plist;
    }

    public Plist getPlist() {
        return plist;
    }
}
