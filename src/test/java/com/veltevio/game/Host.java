package com.veltevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device as Android gives it, where Robolectric's defaults differ: a Wi-Fi network with its
 * type name, and no SIM (an empty operator name, not null); and the stand-in server on -Dstandin.port if given.
 */
final class Host {
    private Host() {
    }

    static void prepare() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        // -Dstandin.port moves the stand-in server; the settings file in filesDir then points the SDK at it
        Integer port = Integer.getInteger("standin.port");
        if (port != null) {
            String site = "http://127.0.0.1:" + port + "/";
            try {
                Files.write(new File(app.getFilesDir(), "welvaren_net.properties").toPath(),
                        ("api_site=" + site + "\nmobile_site=" + site + "\nredirect_site=" + site + "redirect/\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
