/*
 * Builds a full-size white panel that switches between two states. In the loading state, a
 * rotating progress image sits above a message. In the error state, an offline icon takes the
 * image's place and a retry button appears below the message. Views find each other through the
 * fixed ids 10001 for the progress bar and 10002 for the message. showLoading and showError switch
 * states, and stopLoading only stops the rotation.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;

public class LoadingView {

    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout root;

    private ProgressBar progressBar;

    private ImageView errorIcon;


    private Button retryButton;
    private TextView messageView;
    private Drawable loadingDrawable;
    private ObjectAnimator rotateAnimator;


    /**
     * Order matters: buildRoot must come first because every other builder adds to root,
     * buildErrorViews ends in showLoadingState which touches progressBar, and createRotation needs
     * progressBar to exist.
     */
    public LoadingView(Context context) {
        buildRoot(context);

        buildMessage(context);

        buildProgress(context);

        buildErrorViews(context);

        createRotation();


    }

    public View getRoot() {
        return root;
    }

    /**
     * The given message replaces the default text that showLoadingState just set, then the
     * rotation starts.
     */
    public void showLoading(String message) {
        showLoadingState();

        messageView.setText(message);
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    /**
     * Only cancels the rotation; visibility of the progress bar and the message stays as it was.
     */
    public void stopLoading() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }


    /**
     * The progress bar becomes INVISIBLE rather than GONE, so it keeps the box that the error icon
     * is aligned to on all four sides. The given listener becomes the retry handler.
     */
    public void showError(View.OnClickListener listener) {
        progressBar.setVisibility(View.INVISIBLE);
        messageView.setText(LanguageUtils.translate("\u7db2\u8def\u7570\u5e38\uff0c\u8acb\u91cd\u65b0\u8f09\u5165"));

        errorIcon.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(listener);
    }

    private void showLoadingState() {
        errorIcon.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(LanguageUtils.translate("\u8f09\u5165\u4e2d..."));
        // Drops any retry handler left by an earlier showError whenever the view returns to
        // loading.
        retryButton.setOnClickListener(null);
    }



    /**
     * create root
     */
    private void buildRoot(Context context) {
        root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        root.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
    }

    /**
     * message below progressbar
     */
    private void buildMessage(Context context){
        messageView = new TextView(context);
        // The fixed id lets the progress bar and the retry button place themselves above and below
        // this message.
        messageView.setId(10002);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);
        messageView.setText(LanguageUtils.translate("\u8f09\u5165\u4e2d..."));
        messageView.setTextColor(Color.parseColor("#FF1A1A1A"));

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Centered in the panel; the progress bar stacks 16dp above it and the retry button 32dp
        // below.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        messageView.setLayoutParams(layoutParams);
        root.addView(messageView);
    }

    /**
     * progress bar with the loading drawable
     */
    private void buildProgress(Context context) {

        progressBar = new ProgressBar(context);
        loadingDrawable = ResourceUtils.loadDrawable("ic_loading.png");
        progressBar.setIndeterminateDrawable(loadingDrawable);
        progressBar.setIndeterminate(true);
        progressBar.setId(10001);

        layoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 52),
                DensityUtils.dpToPx(context, 52)
        );
        // Sits directly above the message, centered horizontally, as a 52dp square.
        layoutParams.addRule(RelativeLayout.ABOVE, 10002);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = DensityUtils.dpToPx(context, 16);

        progressBar.setLayoutParams(layoutParams);
        root.addView(progressBar);
    }

    /**
     * offline icon and retry button
     */
    private void buildErrorViews(Context context) {
        errorIcon = new ImageView(context);
        errorIcon.setImageDrawable(ResourceUtils.loadDrawable("ic_offline.png"));
        // Zero size with all four edges aligned to the progress bar makes the icon cover exactly
        // the bar's 52dp square.
        layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10001);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
        errorIcon.setLayoutParams(layoutParams);
        root.addView(errorIcon);


        retryButton = new Button(context);
        retryButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_VIEW_BTN_POSITIVE));
        retryButton.setText(LanguageUtils.translate("\u91cd\u65b0\u8f09\u5165"));
        retryButton.setTextSize(18);

        ViewStyleUtils.setGradientBackground(retryButton,PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dpToPx(context,24));


        // Zero width plus left and right parent alignment stretches the button across the panel,
        // less 42dp on each side.
        layoutParams = new RelativeLayout.LayoutParams(
                0,
                DensityUtils.dpToPx(context, 44)
        );

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, 10002);

        layoutParams.topMargin = DensityUtils.dpToPx(context, 32);
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 42);
        layoutParams.rightMargin = DensityUtils.dpToPx(context, 42);
        retryButton.setLayoutParams(layoutParams);
        root.addView(retryButton);

        // Starts in the loading state, so the error icon and retry button stay hidden until
        // showError.
        showLoadingState();
    }


    /**
     * progress bar rotate
     */
    private void createRotation(){
        if (progressBar != null){
            // Rotates the progress bar view itself from 0 to 360 degrees; nothing starts it until
            // showLoading.
            rotateAnimator = ObjectAnimator.ofFloat(progressBar, "rotation", 0, 360);
            // One full turn every 2 seconds until cancelled.
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setDuration(2000);
        }
    }

}
