// Stand-in for the VK Android SDK 1.x response.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public JSONObject json;
}
