package com.welvaren.base.plugin.base.init.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UrlConfigTest {

    /** The site setting in the files directory wins over the bundled one; the endpoints follow it. */
    @Test
    public void endpointsAreBuiltOnTheSiteRootTheSettingGives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), NetSiteConfig.SETTINGS_FILE))) {
            w.write("api_site=http://127.0.0.1:4711/api\nmobile_site=http://127.0.0.1:4711/m/\n"
                    + "redirect_site=http://127.0.0.1:4711/back/\n");
        }

        NetSiteConfig.init(context, false);
        UrlConfig.init();

        assertEquals("http://127.0.0.1:4711/api/", NetSiteConfig.sApiSite);
        assertEquals("http://127.0.0.1:4711/api/user/entry/login", UrlConfig.sAccountLoginUrl);
        assertEquals("http://127.0.0.1:4711/m/user/aggreement", UrlConfig.sUserAgreementUrl);
        assertEquals("http://127.0.0.1:4711/api/user/entry/temp_login", UrlConfig.sTempLoginUrl);
        assertEquals("http://127.0.0.1:4711/back/", UrlConfig.sThirdRedirectUri);
    }
}
