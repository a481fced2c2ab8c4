package com.welvaren.base.plugin.base.extension.priase.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import com.welvaren.base.plugin.base.extension.priase.dialog.RatingContentView;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

/**
 * Google Play rating: the star panel in a dialog, and the app's store page for the rating itself.
 */
public class RatingPopupHandler implements RatingProvider {

    private Context context;

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    /**
     * The panel closes itself on submit or later before the callback runs.
     */
    @Override
    public void showRatingPopup(Context context, SsjjHaiWaiParams params, final RatingCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(RatingContentView.create(context, new RatingCallback() {
            @Override
            public void onSuccess(String score) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onSuccess(score);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }));
        dialog.show();
    }

    @Override
    public void requestRating(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        openGooglePlayStore(context != null ? context : this.context, listener);
    }

    /**
     * Opens this app's page in the Play Store app, else in the browser. 0 when a page opened, 1
     * when neither could be started.
     */
    public static void openGooglePlayStore(Context context, SsjjHaiWaiListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onCallback(1, "context is null", null);
            }
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Ut.logBaseI("StorePraise", "no store app, open store page in browser");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                if (listener != null) {
                    listener.onCallback(1, "open store failed", null);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onCallback(0, "praise success", null);
        }
    }
}
