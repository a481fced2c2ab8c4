// Stand-in for the VK Android SDK 1.x request parameters.
package com.vk.sdk.api;

import java.util.LinkedHashMap;

public class VKParameters extends LinkedHashMap<String, Object> {
    public static VKParameters from(Object... args) {
        VKParameters p = new VKParameters();
        for (int i = 0; i + 1 < args.length; i += 2) {
            p.put(String.valueOf(args[i]), args[i + 1]);
        }
        return p;
    }
}
