// Stand-in for the VK Android SDK 1.x API request. There is no VK server: the two group methods
// the project calls are answered from the groups joined in this process (groups.isMember gives
// "1" or "0", groups.join adds the group); any call needs a signed-in user, other methods fail.
package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class VKRequest {
    private static final Set<String> joinedGroups = new HashSet<>();
    private final String method;
    private final VKParameters parameters;

    public VKRequest(String method, VKParameters parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public void executeWithListener(VKRequestListener listener) {
        if (VKAccessToken.currentToken() == null) {
            listener.onError(new VKError(5, "User authorization failed"));
            return;
        }
        String group = VKAccessToken.currentToken().userId + "/" + parameters.get("group_id");
        VKResponse response = new VKResponse();
        try {
            if ("groups.isMember".equals(method)) {
                response.json = new JSONObject().put("response", joinedGroups.contains(group) ? "1" : "0");
            } else if ("groups.join".equals(method)) {
                joinedGroups.add(group);
                response.json = new JSONObject().put("response", 1);
            } else {
                listener.onError(new VKError(VKError.VK_API_ERROR, "Unknown method " + method));
                return;
            }
        } catch (org.json.JSONException e) {
            listener.onError(new VKError(VKError.VK_API_ERROR, e.getMessage()));
            return;
        }
        listener.onComplete(response);
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
