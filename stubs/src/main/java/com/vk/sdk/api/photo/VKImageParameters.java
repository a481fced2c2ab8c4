// Stand-in for the VK Android SDK 1.x image parameters.
package com.vk.sdk.api.photo;

public class VKImageParameters {
    public final String format;

    private VKImageParameters(String format) {
        this.format = format;
    }

    public static VKImageParameters pngImage() {
        return new VKImageParameters("png");
    }
}
