// Stand-in for the AnyThink (TopOn) ad SDK's ATAdInfo; only the members this project calls.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{\"placement_id\":\"" + placementId + "\",\"network\":\"stand-in\"}";
    }
}
