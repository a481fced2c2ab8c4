/*
 * Builds and runs a small captcha dialog: a 270 by 140 dp card with a title, a close button, a 120
 * by 35 dp captcha image over a hidden loading label, an input field and a verify button. One
 * CaptchaClickListener serves all three tappable views and reads this object's package fields. The
 * caller builds it with a non-null context, sets a CaptchaListener, then calls loadCaptcha. The
 * dialog appears only once CaptchaImageCallback decodes an image, and submit, failed loads and
 * cancel are reported through the listener.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.common.fromfn.web.base.ui.Config;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.utils.DialogManager;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ui.component.InputField;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

class CaptchaController {
    Context context;
    Button verifyButton;
    ImageButton closeButton;
    ImageView captchaImage;
    InputField inputField;
    /**
     * Random id sent with the request for the image now shown. CaptchaImageCallback sets it on
     * success, and onSubmit receives it with the typed text.
     */
    String captchaToken;
    /**
     * Checked for null at each use shown here; while it is null, tapping the image does not
     * reload.
     */
    CaptchaListener listener;
    private TextView loadingText;
    private Dialog dialog;
    /**
     * Created during field initialisation, before the constructor body runs, so it already exists
     * when buildContentView attaches it to the views.
     */
    private View.OnClickListener clickListener = new CaptchaClickListener(this);

    /**
     * With a null context nothing is built, so every view field and the dialog stay null. In that
     * case loadCaptcha, showDialog and dismissDialog do nothing.
     */
    CaptchaController(Context context) {
        if (context != null) {
            this.context = context;
            // The content is built first so its root layout params, 270 by 140 dp in pixels, can
            // be copied onto the window size below.
            View contentView = buildContentView(context);
            dialog = DialogManager.createDialog(this.context);
            // The back key can cancel but an outside tap cannot. A cancel dismisses through
            // CaptchaDismissListener and so never calls onCancel, which only the close button
            // triggers.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new CaptchaDismissListener(this));
            dialog.getWindow().setWindowAnimations(0);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = contentView.getLayoutParams().width;
            layoutParams.height = contentView.getLayoutParams().height;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setContentView(contentView);
        }
    }

    /**
     * Assembles the card from top to bottom: title row, then the image and input row, then the
     * verify button. It also stores the close button, image, loading label, input field and verify
     * button in fields used by the click listener and the image callback.
     */
    private View buildContentView(Context context) {
        // 根布局
        LinearLayout rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                DimenUtils.dpToPx(context, 270.0F),
                DimenUtils.dpToPx(context, 140.0F)
        );
        rootParams.width = DimenUtils.dpToPx(context, 270.0F);
        rootParams.height = DimenUtils.dpToPx(context, 140.0F);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewStyleUtils.setRoundedBackground(rootLayout, "#FFFFFFFF", DimenUtils.dpToPx(context, 10.0F));
        // 标题栏
        RelativeLayout titleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(timeParams);
        // 添加关闭
        ImageButton closeButton = new ImageButton(context);
        closeButton.setImageDrawable(ResourceUtils.loadDrawable("icon_close.png"));
        // A 39 dp button with 12 dp padding on each side leaves a 15 dp icon, placed 7 dp in from
        // the top right corner.
        int padding12 = DimenUtils.dpToPx(context, 12);
        closeButton.setPadding(padding12, padding12, padding12, padding12);
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsc.width = DimenUtils.dpToPx(context, 39);
        paramsc.height = DimenUtils.dpToPx(context, 39);
        paramsc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsc.topMargin = DimenUtils.dpToPx(context, 7);
        paramsc.rightMargin = DimenUtils.dpToPx(context, 7);
        closeButton.setLayoutParams(paramsc);
        closeButton.setBackgroundDrawable(null);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setOnClickListener(clickListener);
        closeButton.setId(83918849);
        this.closeButton = closeButton;
        titleLayout.addView(this.closeButton);
        // 添加标题
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams paramsc0 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsc0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsc0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsc0.topMargin = DimenUtils.dpToPx(context, 16f);
        paramsc0.leftMargin = DimenUtils.dpToPx(context, 19f);
        titleText.setLayoutParams(paramsc0);
        titleText.getPaint().setFakeBoldText(false);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 15f));
        titleText.setTextColor(0xFF333333);
        titleText.setText(LanguageUtils.translate("安全驗證"));
        titleText.setId(83918850);
        titleLayout.addView(titleText);
        // 应用设置
        rootLayout.addView(titleLayout);
        // 图片与输入框
        LinearLayout bodyLayout = new LinearLayout(context);
        LinearLayout.LayoutParams paramst = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.setGravity(Gravity.CENTER);
        bodyLayout.setLayoutParams(paramst);
        // 图片父布局
        FrameLayout frameLayout = new FrameLayout(context);

        // The same 120 by 35 dp, in pixels, is sent as the width and height parameters in
        // loadCaptcha.
        LinearLayout.LayoutParams paramsiv = new LinearLayout.LayoutParams(
                DimenUtils.dpToPx(context, 120.0F),
                DimenUtils.dpToPx(context, 35.0F));
        frameLayout.setLayoutParams(paramsiv);
        frameLayout.setBackgroundColor(0xFFCCCCCC);
        // Copying paramsiv gives the loading label the same 120 by 35 dp box, centred in the
        // frame.
        FrameLayout.LayoutParams paramsfr = new FrameLayout.LayoutParams(paramsiv);
        paramsfr.gravity = Gravity.CENTER;
        // 正在加载
        TextView loadingText = createStyledText(12, 0xFFFFFFFF, 0xFFEEEEEE);
        loadingText.setText(LanguageUtils.translate("驗證碼加載中..."));
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLayoutParams(paramsfr);
        loadingText.setClickable(true);
        this.loadingText = loadingText;
        this.loadingText.setVisibility(View.GONE);
        // The label is added before the image, so the image draws on top of it; the label also
        // starts hidden.
        frameLayout.addView(loadingText);
        // 图片
        ImageView captchaImage = new ImageView(context);
        captchaImage.setLayoutParams(paramsiv);
        captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.captchaImage = captchaImage;
        this.captchaImage.setOnClickListener(clickListener);
        frameLayout.addView(captchaImage);
        bodyLayout.addView(frameLayout);
        // 输入框
        InputField inputField = new InputField(context);
        LinearLayout.LayoutParams paramsi = new LinearLayout.LayoutParams(
                DimenUtils.dpToPx(context, 125.0F),
                DimenUtils.dpToPx(context, 35.0F));
        paramsi.leftMargin = DimenUtils.dpToPx(context, 5.0F);
        inputField.setInputType(InputField.InputType.TYPE_NORMAL);
        inputField.setHint(LanguageUtils.translate("請輸入"));
        inputField.setGravity(Gravity.CENTER);
        inputField.setLayoutParams(paramsi);
        this.inputField = inputField;
        bodyLayout.addView(this.inputField);

        rootLayout.addView(bodyLayout);
        // 确定按钮
        Button verifyButton = new Button(context);
        // Fills the card width less 15 dp on each side, which is 240 dp of the 270 dp.
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPx(context, 33.0F));
        paramss.topMargin = DimenUtils.dpToPx(context, 13.0F);
        paramss.leftMargin = DimenUtils.dpToPx(context, 15.0F);
        paramss.rightMargin = DimenUtils.dpToPx(context, 15.0F);
        paramss.gravity = Gravity.CENTER;
        verifyButton.setLayoutParams(paramss);
        verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 15.0F));
        verifyButton.getPaint().setFakeBoldText(true);
        verifyButton.setTextColor(0xFFFFFFFF);
        verifyButton.setText(LanguageUtils.translate("驗證"));
        verifyButton.setGravity(Gravity.CENTER);
        verifyButton.setPadding(
                DimenUtils.dpToPx(context, 10.0F),
                0,
                DimenUtils.dpToPx(context, 10.0F),
                0);
        verifyButton.setBackground(ViewStyleUtils.createGradientRounded("#FFDCA973", "#FFE6CB96",
                DimenUtils.dpToPx(context, 16.0F)));
        verifyButton.setOnClickListener(clickListener);
        this.verifyButton = verifyButton;
        rootLayout.addView(this.verifyButton);

        return rootLayout;
    }

    /**
     * Posts an image request with a fresh 10 character id as parameter t, plus the image view size
     * in pixels; the callback later keeps that id as the token. The click flag goes to
     * CaptchaImageCallback. There, false makes a failed load close the dialog, true leaves it
     * open, and both then call onRefresh with the flag.
     */
    public void loadCaptcha(boolean click) {
        if (context != null) {
            Ut.logBaseI("开始下载验证码图片");
            String requestId = "" + Ut.getRandomCharAndNum(10);
            Request request = new Request.RequestBuilder()
                    .setMethod(Request.HttpMethod.POST)
                    .setUrl(UrlConfig.sGetImageGraphicUrl)
                    .addParam("width", "" + DimenUtils.dpToPx(context, 120.0F))
                    .addParam("height", "" + DimenUtils.dpToPx(context, 35.0F))
                    .addParam("t", requestId)
                    .build();
            AppInfo.getInstance().applyHeaders(request, "");
            HttpHelper.createDefault().enqueue(request, new CaptchaImageCallback(this, requestId, click));
        }
    }

    /**
     * Size is given in dp and converted to pixels, so text scales with screen density; the two
     * colours go to Config.getColorStateList to build the view's colour states.
     */
    private TextView createStyledText(int size, int textColor, int textColorDown) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, size));
        textView.setTextColor(Config.getColorStateList(textColor, textColorDown));
        return textView;
    }

    /**
     * Guarded, so calling it while the dialog is hidden, or when no dialog was built, does
     * nothing.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Called on each successful image load; the isShowing check means a reload while the dialog is
     * open only swaps the image.
     */
    final void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the caller: onSubmit gets the typed text and the token, onRefresh gets the
     * click flag after a failed image load, and onCancel follows the close button.
     */
    public interface CaptchaListener {
        void onSubmit(String captcha, String token);

        void onRefresh(boolean click);

        void onCancel();
    }
}
