package com.lanvelor.fnsdk.tool.topon_adv_sea;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * The window a banner shows in: AdvTopOn adds the banner view to getView() and shows the dialog.
 * Dismissing it takes the banner out again, so the next show can add a banner anew.
 */
public class BannerDialog extends Dialog {
    private final RelativeLayout mLayout;

    public BannerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayout = new RelativeLayout(activity);
        setContentView(mLayout);
    }

    public ViewGroup getView() {
        return mLayout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLayout.removeAllViews();
    }
}
