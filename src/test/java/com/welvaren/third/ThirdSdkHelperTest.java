package com.welvaren.third;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.apple.AppleEntry;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.twitter.TwitterEntry;
import com.welvaren.third.vk.VkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ThirdSdkHelperTest {

    /** The switch config (Base64 JSON) turns each entry's functions on; one left out stays off. */
    @Test
    public void configTurnsEachEntryOn() {
        String json = "{\"thirdSdkConfig\":["
                + "{\"type\":\"appsflyer\",\"isOpen\":true,\"funcList\":[\"funcEvent\"]},"
                + "{\"type\":\"facebook\",\"isOpen\":true,\"funcList\":[\"funcLogin\",\"funcEvent\",\"funcSocial\"]},"
                + "{\"type\":\"google\",\"isOpen\":true,\"funcList\":[\"funcLogin\",\"funcEvent\",\"funcPurchase\"]},"
                + "{\"type\":\"vk\",\"isOpen\":true,\"funcList\":[\"funcLogin\",\"funcSocial\"]},"
                + "{\"type\":\"apple\",\"isOpen\":true,\"funcList\":[\"funcLogin\"]},"
                + "{\"type\":\"twitter\",\"isOpen\":false,\"funcList\":[\"funcLogin\"]}]}";
        String config = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);

        ThirdSdkHelper.init(RuntimeEnvironment.getApplication(), false, config, null);

        assertTrue(AppsFlyerEntry.getInstance().isUseEvent());
        assertTrue(FacebookEntry.getInstance().isUseLogin());
        assertTrue(FacebookEntry.getInstance().isUseEvent());
        assertTrue(FacebookEntry.getInstance().isUseSocial());
        assertTrue(GoogleEntry.getInstance().isUseLogin());
        assertTrue(GoogleEntry.getInstance().isUseEvent());
        assertTrue(GoogleEntry.getInstance().isUsePurchase());
        assertFalse(GoogleEntry.getInstance().isUsePush());
        assertTrue(VkEntry.getInstance().isUseLogin());
        assertTrue(VkEntry.getInstance().isUseSocial());
        assertTrue(AppleEntry.getInstance().isUseLogin());
        assertFalse(TwitterEntry.getInstance().isUseLogin());
    }
}
