// Stand-in for the AnyThink (TopOn) ad SDK's AdError; only the members this project calls.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    /** Returns the full error text (it is concatenated by the caller). */
    public String printStackTrace() {
        return "code[ " + code + " ], desc[ " + desc + " ]";
    }
}
