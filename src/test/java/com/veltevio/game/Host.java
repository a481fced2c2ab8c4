package com.veltevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The device as Android gives it, where Robolectric's defaults differ: a Wi-Fi network with its
 * type name, and no SIM (an empty operator name, not null).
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
        // -Dstandin.port: the stand-in server listens on another port; the settings file in
        // filesDir points the SDK there (NetSiteConfig reads it before the assets' one)
        Integer port = Integer.getInteger("standin.port");
        if (port != null) {
            String site = "http://127.0.0.1:" + port + "/";
            try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "welvaren_net.properties"))) {
                out.write("api_site=" + site + "\nmobile_site=" + site + "\nredirect_site=" + site + "redirect/\n"
                        + "apple_authorize_url=" + site + "user/apple/authorize\n");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The player has granted storage and camera before, and the storage is mounted. */
    static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Plays the camera, gallery and crop apps that an activity started for a result: the camera and
     * the crop write a picture where EXTRA_OUTPUT names it, the gallery hands back a picture file;
     * each answers RESULT_OK through onActivityResult. False for any other intent.
     */
    static boolean answer(Activity activity, Intent intent) throws IOException {
        String action = String.valueOf(intent.getAction());
        Intent data = new Intent();
        if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("com.android.camera.action.CROP")) {
            picture(activity, (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), action.equals(MediaStore.ACTION_IMAGE_CAPTURE) ? 640 : 200);
        } else if (action.equals(Intent.ACTION_OPEN_DOCUMENT) || action.equals(Intent.ACTION_GET_CONTENT)) {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gallery.png");
            picture(activity, Uri.fromFile(file), 480);
            data.setData(Uri.fromFile(file));
        } else {
            return false;
        }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data);
        return true;
    }

    /** A square picture at the file that uri names (a file, the app's file provider, or a MediaStore entry). */
    private static void picture(Activity activity, Uri uri, int size) throws IOException {
        File file;
        if (uri == null || "media".equals(uri.getAuthority())) {
            // the latest MediaStore entry: Android puts its file at RELATIVE_PATH/DISPLAY_NAME on the storage
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
            ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
            file = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + File.separator + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        } else {
            file = new File(uri.getPath());
        }
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
