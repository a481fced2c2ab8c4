/*
 * Opens a system chooser to pick an image from external media storage. When the result arrives, it
 * passes the picked Uri to the static pending callback, if one is set. The Uri is null when no
 * data came back. In every case the host activity is then finished.
 */
package com.welvaren.base.plugin.base.proxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

public class FileChooserProxy extends ActivityProxy {
    /**
     * Static, so it is shared across instances. It is cleared right after one delivery, so a
     * callback receives at most one value.
     */
    private static ValueCallback<Uri> pendingCallback = null;

    public FileChooserProxy(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(Intent.createChooser(i, "Select Image"), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pendingCallback != null) {
            Uri result = data == null ? null : data.getData();
            pendingCallback.onReceiveValue(result);
            pendingCallback = null;
        }

        // Reached on every result, cancelled or not, so the chooser activity never stays open.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
