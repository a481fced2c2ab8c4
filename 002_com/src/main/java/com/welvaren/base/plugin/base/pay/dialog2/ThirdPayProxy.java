/*
 * Hosts the third-party payment screen inside an SDK activity. start restores cached pay data for
 * the trade, stores the trade in a static field and opens the activity. onCreate fills the window
 * with a gray full-screen container, wraps it in a ThirdPayFrame and passes that frame to a
 * PayDialogController that starts the payment. onResume keeps the screen in portrait, and back
 * presses go to the controller.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.proxy.ActivityProxy;
import com.welvaren.net.WelvarenTradeInfo;

public class ThirdPayProxy extends ActivityProxy implements PayViewListener {

    private Activity activity2;
    private PayDialogController payView;
    /**
     * Static because start sets it before the activity and this proxy exist; onCreate reads
     * whatever trade the latest start call stored.
     */
    private static WelvarenTradeInfo tradeInfo;
    private PayDialogHost frame;

    public ThirdPayProxy(Activity a) {
        super(a);
        this.activity2 = a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (activity2 != null) {
            RelativeLayout rlCnt = new RelativeLayout(activity2);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlCnt.setLayoutParams(layoutParams);
            rlCnt.setBackgroundColor(0xffe0e0e0);
            activity2.setContentView(rlCnt);

            // The frame must exist before the controller is built, because the controller receives
            // the frame field at construction.
            setupFrame(rlCnt);
            payView = new PayDialogController(this, frame);
            payView.startPay(activity2, tradeInfo);
        }
    }

    @Override
    public void onResume() {
        if (activity2.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
    }

    /**
     * 第三方支付界面
     */
    public static void start(Context context, WelvarenTradeInfo tradeInfo) {
        // Pay data for the trade is restored before the activity opens, so onCreate's payment
        // start can use it.
        PayDataManager.getInstance().restoreCache(context, tradeInfo);
        ThirdPayProxy.tradeInfo = tradeInfo;
        Intent intent = new Intent();
        ThirdPayProxy.openSdkActivity(context, intent, "welvarenThirdPayActivity");
    }

    private void setupFrame(RelativeLayout container) {
        frame = new ThirdPayFrame(this, activity2);
        frame.setContentContainer(container);
    }

    @Override
    public boolean onBackPressed() {
        // The controller decides whether the back press is consumed.
        return payView.onBackPressed(activity2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
