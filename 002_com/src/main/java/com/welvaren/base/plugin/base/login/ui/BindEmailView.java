/*
 * Card-style dialog for binding an email: a title, a close icon, an email field, a code field with
 * a "get" action, and a confirm button. Tapping "get" runs a captcha check; on success
 * sendVerifyEmail asks the adapter to send the code. The sendEnabled flag and resendTimer block
 * repeat sends until the countdown or an error frees them. Close and confirm are passed to the
 * listener set with setListener.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.captcha.EmailVerifier;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.ui.component.IconTextCardView;
import com.welvaren.base.plugin.base.utils.ui.component.InputField;

public class BindEmailView extends RelativeLayout {
    BindEmailListener listener;
    /**
     * Package-private so the click, captcha, callback and timer helpers can read and reset it.
     */
    boolean sendEnabled = true;

    public interface BindEmailListener {

        public void onClose();
        // 收集邮件成功
        public void onCollect(String email,String code);
    }

    /**
     * The extra 300 ms makes the first tick show "60s"; ticks then count down to "1s", and
     * onFinish runs after the last 300 ms.
     */
    final CountDownTimer resendTimer = new ResendCountdownTimer(this, 60 * 1000 + 300, 1000);
    /**
     * A single field is reused for each child's params; each block assigns a new instance before
     * adding its view.
     */
    private RelativeLayout.LayoutParams layoutParams;
    InputField emailInput;
    InputField sendCodeButton;

    public BindEmailView(Context context) {
        super(context);

        // 确定尺寸
        this.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils.dpToPx(context, 260), ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewStyleUtils.setRoundedBackground(this, "#FFFFFFFF", DimenUtils.dpToPx(context, 10));

        {// 标题
            TextView title = new TextView(context);
            // The ids 10001 to 10003 anchor the RelativeLayout rules: each row sits BELOW the one
            // before it and lines up with its edges.
            title.setId(10001);
            title.setTextColor(Color.parseColor("#FF333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));
            title.setText(LanguageUtils.translate("綁定電子郵件"));
            ViewStyleUtils.setBold(title);

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = DimenUtils.dpToPx(context, 16);

            this.addView(title, layoutParams);
        }

        {// 關閉
            ImageView closeBtn = new ImageView(context);
            closeBtn.setImageDrawable(ResourceUtils.loadDrawable("icon_close.png"));

            layoutParams = new LayoutParams(DimenUtils.dpToPx(context, 12), DimenUtils.dpToPx(context, 12));
            // Aligning top and bottom with the title keeps the icon centred on the title line.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 12);

            this.addView(closeBtn, layoutParams);
            // Only notifies the listener; the view does not remove itself.
            closeBtn.setOnClickListener(new CloseClickListener(this));
        }
        {// 電子郵件
            emailInput = new InputField(context);
            emailInput.setId(10002);
            emailInput.setClearClickListener(new ClearEmailClickListener(this));
            emailInput.setInputType(InputField.InputType.TYPE_NORMAL_CLEANABLE);
            emailInput.setHint(LanguageUtils.translate("電子郵件"));

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 36));
            layoutParams.addRule(RelativeLayout.BELOW, 10001);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = DimenUtils.dpToPx(context, 16);
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 22);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 22);

            this.addView(emailInput, layoutParams);
        }
        {// 驗證碼
            // The code field also acts as the send button through its right-hand text action.
            sendCodeButton = new InputField(context);
            sendCodeButton.setId(10003);
            sendCodeButton.setInputType(InputField.InputType.TYPE_NORMAL_TEXT);
            sendCodeButton.setHint(LanguageUtils.translate("驗證碼"));
            sendCodeButton.setRightTextColor(Color.parseColor("#FFDDAB75"));
            sendCodeButton.setRightTextAction(LanguageUtils.translate("取得"), new SendCodeClickListener(this, context));

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 36));
            layoutParams.addRule(RelativeLayout.BELOW, 10002);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10002);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10002);
            layoutParams.topMargin = DimenUtils.dpToPx(context, 8);

            this.addView(sendCodeButton, layoutParams);
        }
        {// 確認
            IconTextCardView okButton = new IconTextCardView(context);
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));
            okButton.setIconLeftMargin(0);
            okButton.setTextLeftMargin(0);
            okButton.setContainerGravity(Gravity.CENTER);
            okButton.resetTextStyle();
            okButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            okButton.setBackgroundStyle("#FFDCA973", "#FFE6CB96", DimenUtils.dpToPx(context, 16));
            okButton.setText(LanguageUtils.translate("確認"));
            // Reads both fields at tap time and passes them trimmed to the listener.
            okButton.setOnClickListener(new ConfirmClickListener(this));

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 36));
            layoutParams.addRule(RelativeLayout.BELOW, 10003);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10003);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10003);
            layoutParams.topMargin = DimenUtils.dpToPx(context, 12);
            layoutParams.bottomMargin = DimenUtils.dpToPx(context, 16);

            this.addView(okButton, layoutParams);
        }
    }

    public void setListener(BindEmailListener listener) {
        this.listener = listener;
    }

    // 尝试发送验证邮件到指定邮件中
    public void sendVerifyEmail(Context context, String code, String image, String imagetoken, String recaptchaToken) {
        // A true return means the request started, so sending is blocked until the callback or
        // timer frees it; a false return only restores the label, and sendEnabled stays as it was.
        if (BaseLoginAdapterImpl.getInstance().sendEmailVerify(context,
                emailInput.getText().trim(),
                code, image, imagetoken, recaptchaToken,
                EmailVerifier.EmailType.BIND_EMAIL, new BindEmailCallback(this, context))) {
            sendEnabled = false;
        } else {
            showResend();
        }
    }

    /**
     * Grey "sending" label shown while the captcha check and the send are under way.
     */
    void showSending() {
        sendCodeButton.setRightText(LanguageUtils.translate("發送中..."));
        sendCodeButton.setRightTextColor(Color.parseColor("#FF888888"));
    }

    /**
     * Restores the tappable "get" label in its accent colour; callers reset sendEnabled themselves
     * where needed.
     */
    void showResend() {
        sendCodeButton.setRightText(LanguageUtils.translate("取得"));
        sendCodeButton.setRightTextColor(Color.parseColor("#FFDDAB75"));
    }

}
