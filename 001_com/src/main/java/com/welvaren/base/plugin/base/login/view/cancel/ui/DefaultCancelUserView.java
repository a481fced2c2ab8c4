/*
 * Builds a two-stage account cancellation panel as a `RelativeLayout`-style view and reports the
 * user's choice through the inherited `cancelListener`. In stage 0 a scrollable notice is shown,
 * and the next button stays locked behind a 15-second `CountDownTimer` and an agreement checkbox.
 * Once both are satisfied, a click calls `showConfirmStep`, which moves to stage 1: it swaps the
 * text, resets the checkbox, shows the account line and adds a cancel button. In stage 1 a checked
 * box plus a click on the confirm button calls `onConfirm`, while the close icon and the cancel
 * button call `onClose`. The timer, the checkbox listener and the click handler coordinate only
 * through the `agreed`, `countdownFinished` and `stage` fields.
 */
package com.welvaren.base.plugin.base.login.view.cancel.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.SpanFormatter;
import com.welvaren.base.plugin.base.utils.WebPayDialog;
import com.welvaren.base.plugin.base.utils.ViewBackgrounds;
import com.welvaren.base.plugin.base.utils.ui.component.StyledButton;
import com.welvaren.utils.Ut;

public class DefaultCancelUserView extends BaseCancelUserView {

    /**
     * Mirrors the checkbox state. The checkbox listener sets it, and both the timer's `onFinish`
     * and the button click read it.
     */
    private boolean agreed = false;
    /**
     * Set once by the timer's `onFinish`. Until then the next button's click handler returns
     * immediately.
     */
    private boolean countdownFinished = false;
    /**
     * Only 0 (the notice) or 1 (the conditions to confirm), and it goes from 0 to 1 only inside
     * `showConfirmStep`.
     */
    private int stage = 0;
    private TextView accountView;
    private StyledButton nextButton;
    private StyledButton cancelButton;
    private TextView agreementView;
    private TextView contentView;
    private CheckBox agreeCheckBox;
    private ScrollView scrollView;
    /**
     * Scratch holder reused for every child added in the constructor and in `showConfirmStep`, so
     * its value after construction is simply the last one built.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private TextView tipView;

    /**
     * Runs for 15300 ms and ticks each second. The cast binds to the millis before the integer
     * division, so the extra 300 ms makes the label count down from 15 rather than 14. For
     * example, 15300/1000 gives 15, 14300 gives 14, and the last tick near 1300 gives 1.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15 * 1000 + 300, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            nextButton.setLabelText(StringResources.getString("下一步") + "(" + (int) millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            countdownFinished = true;
            nextButton.setLabelText(StringResources.getString("下一步"));
            nextButton.setActive(true);
            if (agreed) {
                nextButton.setBackground(ViewBackgrounds.createButtonBackground(ColorConfig.sPrimaryBtnMainBgColor,
                        ColorConfig.sPrimaryBtnSubBgColor, ColorConfig.sPrimaryBtnStrokeColor, DimenUtils.dpToPx(getContext(), 1.0f),
                        DimenUtils.dpToPx(getContext(), 16.0f)));
            }
        }
    };

    /**
     * Lays out the children top to bottom by chaining `BELOW` rules on the ids 10001 to 10006, and
     * starts the countdown as the last step.
     */
    public DefaultCancelUserView(final Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils.dpToPx(context, 312.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setPadding(DimenUtils.dpToPx(context, 12.0f), DimenUtils.dpToPx(context, 12.0f), DimenUtils.dpToPx(context, 12.0f), DimenUtils.dpToPx(context, 12.0f));
        ViewBackgrounds.setRoundBackground(this, ColorConfig.sRegularBgColor, DimenUtils.dpToPx(context, 10.0f));

        TextView mTitleTv = new TextView(context);
        // The id lets the close icon align its top and bottom edges to this title, and lets the
        // tip text sit below it.
        mTitleTv.setId(10001);
        mTitleTv.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12.0f));
        mTitleTv.setText(StringResources.getString("註銷賬號"));
        ViewBackgrounds.applyTitleStyle(mTitleTv);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(mTitleTv, layoutParams);

        ImageView close = new ImageView(context);
        close.setImageDrawable(DrawableLoader.getDrawable("icon_close.png"));
        layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 12.0f), DimenUtils.dpToPx(context, 12.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(close, layoutParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops further `onTick` and `onFinish` calls from touching `nextButton`. Setting
                // the field to null makes the later null checks in the next button handler skip
                // the timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (cancelListener != null) {
                    cancelListener.onClose();
                }
            }
        });

        tipView = new TextView(context);
        tipView.setId(10002);
        tipView.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 10.0f));
        tipView.setText(StringResources.getString("帳號註銷協議"));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, 10001);
        // Arabic is laid out right-aligned. All other languages are left-aligned. The same check
        // repeats for each text row below.
        if ("ar".equalsIgnoreCase(LanguageBase.getCurrentLanguage())) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        layoutParams.topMargin = DimenUtils.dpToPx(context, 8.0f);
        this.addView(tipView, layoutParams);

        accountView = new TextView(context);
        accountView.setId(10003);
        accountView.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 10.0f));
        // Reads the username from the login adapter's current user info, so a user must already be
        // loaded when this view is built.
        accountView.setText(String.format(StringResources.getString("帳號：%s"), BaseLoginAdapterImpl.getInstance().getUserInfo().username));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, 10002);
        if ("ar".equalsIgnoreCase(LanguageBase.getCurrentLanguage())) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        layoutParams.topMargin = DimenUtils.dpToPx(context, 8.0f);
        this.addView(accountView, layoutParams);

        // Hidden in stage 0. `RelativeLayout` resolves a rule that anchors to a GONE view through
        // that view's own anchor, so the scroll view then sits directly below the tip text. It is
        // shown again in `showConfirmStep`.
        accountView.setVisibility(View.GONE);

        scrollView = new ScrollView(context);
        scrollView.setId(10004);
        ViewBackgrounds.setRoundBackground(scrollView, ColorConfig.sSpecialBgColor, DimenUtils.dpToPx(context, 8.0f));
        // The notice scrolls inside a fixed 112 dp height instead of growing the panel.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 112f));
        layoutParams.addRule(RelativeLayout.BELOW, 10003);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 8.0f);
        this.addView(scrollView, layoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setPadding(DimenUtils.dpToPx(context, 8.0f), DimenUtils.dpToPx(context, 8.0f), DimenUtils.dpToPx(context, 8.0f), DimenUtils.dpToPx(context, 8.0f));
        contentView.setLineSpacing(4f, 1f);
        contentView.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 10.0f));
        contentView.setText(StringResources.getString("尊敬的用戶，在您正式開始下一步有關本遊戲的遊戲帳號註銷流程前，請務必先詳細閱讀並同意《帳號註銷協議》(以下簡稱“本協議”)\n" +
                "我們在此特別提醒您，完成帳號註銷流程後：\n" +
                "1. 您將無法再以該帳號登入和使用本遊戲及服務（我們品牌下的所有遊戲將會受到相同影響）\n" +
                "2. 您帳號下的全部數據和權益將被清除，且無法找回\n" +
                "\n" +
                "如您成功提交帳號註銷申請，我們將從您提交帳號註銷次日起，為您保留該帳號15日。在此期內，我們暫時不會刪除或匿名化處理該帳號的相關資訊(如您的好友仍可見您的頭像、暱稱等帳號資訊)。如果您在此期間，使用該帳號登入和使用本遊戲，將視為您撤銷該帳號註銷申請。\n" +
                "\n" +
                "有關遊戲帳號註銷的其他詳細規則及注意事項請點擊查看《帳號註銷協議》\n"));
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tvParam.gravity = Gravity.CENTER;
        linearLayout.addView(contentView, tvParam);

        agreeCheckBox = new CheckBox(context);
        agreeCheckBox.setId(10005);
        // The default check mark is removed and the checked and unchecked images come from the
        // background selector instead. The box is sized to 14 dp when it is added below.
        agreeCheckBox.setButtonDrawable(null);
        agreeCheckBox.setBackground(ViewBackgrounds.createCheckedSelector(DrawableLoader.getDrawable("login_btn_checked.png"), DrawableLoader.getDrawable("login_btn_unchecked.png")));
        agreeCheckBox.setChecked(false);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button appearance is updated here only after the countdown and only in stage
                // 0. Before the countdown ends, `onFinish` applies the recorded `agreed` value. In
                // stage 1 the confirm styling is left alone and only the flag changes.
                if (isChecked) {
                    agreed = true;
                    if (countdownFinished && stage == 0) {
                        nextButton.setActive(true);
                        nextButton.setBackground(ViewBackgrounds.createButtonBackground(ColorConfig.sPrimaryBtnMainBgColor,
                                ColorConfig.sPrimaryBtnSubBgColor, ColorConfig.sPrimaryBtnStrokeColor, DimenUtils.dpToPx(context, 1.0f), DimenUtils.dpToPx(context, 16.0f)));
                    }
                } else {
                    agreed = false;
                    if (countdownFinished && stage == 0) {
                        nextButton.setActive(false);
                        nextButton.setRoundBackground(ColorConfig.sPrimaryBtnMainBgTranslucentColor, DimenUtils.dpToPx(context, 16.0f));
                    }
                }
            }
        });

        agreementView = new TextView(context);
        agreementView.setId(10006);
        // Without a link movement method the `ClickableSpan` below would not receive taps.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setHighlightColor(Color.parseColor("#00000000"));//设置点击后高亮背景为透明
        // Russian gets 9 dp text instead of 10 dp.
        if ("ru".equals(LanguageBase.getCurrentLanguage())) {
            agreementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 9.0f));
        } else {
            agreementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 10.0f));
        }
        agreementView.setLineSpacing(0f, 1.3f);
        if ("ar".equals(LanguageBase.getCurrentLanguage())) {
            agreementView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            agreementView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        SpannableString spStr = new SpannableString(StringResources.getString("《帳號註銷協議》"));
        // The whole agreement title is one clickable span. Its URL comes from `UrlConfig` unless
        // the local config holds a non-empty override, which takes precedence.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = UrlConfig.sCancelUserProtocolUrl;
                if (!Ut.isStringEmpty(WelvarenLocalConfig.sCancelUserProtocolUrl)) {
                    url = WelvarenLocalConfig.sCancelUserProtocolUrl;
                }
                new WebPayDialog(context, url, null).showUrl("");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the special text color without an underline, so it reads as
                // highlighted text rather than a default link.
                ds.setColor(Color.parseColor(ColorConfig.sSpecialTextColor));
                ds.setUnderlineText(false);
            }
        }, 0, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // `SpanFormatter` puts the clickable title in place of `%s` while keeping its span. The
        // eight leading spaces leave room for the checkbox, which is placed at the same spot.
        agreementView.setText(SpanFormatter.format("        " + StringResources.getString("我已詳細閱讀並同意%s"), spStr));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, 10004);
        if ("ar".equals(LanguageBase.getCurrentLanguage())) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        layoutParams.topMargin = DimenUtils.dpToPx(context, 12.0f);
        this.addView(agreementView, layoutParams);

        // The same `BELOW` rule, side and 12 dp top margin as the agreement text put the checkbox
        // over its leading spaces. Because it is added after the text, it is drawn on top and
        // receives taps there.
        layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 14.0f), DimenUtils.dpToPx(context, 14.0f));
        layoutParams.addRule(RelativeLayout.BELOW, 10004);
        if ("ar".equals(LanguageBase.getCurrentLanguage())) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        layoutParams.topMargin = DimenUtils.dpToPx(context, 12.0f);
        this.addView(agreeCheckBox, layoutParams);

        // Starts inactive with the translucent background and the "(15s)" label, matching the
        // first timer tick.
        nextButton = new StyledButton(context);
        nextButton.setActive(false);
        // Unit 0 is `TypedValue.COMPLEX_UNIT_PX`, so the size is in pixels already converted from
        // 12 dp.
        nextButton.setLabelTextSize(0, DimenUtils.dpToPx(context, 12.0f));
        nextButton.setHorizontalPadding(0);
        nextButton.setVerticalPadding(0);
        nextButton.setLabelGravity(Gravity.CENTER);
        nextButton.applyDefaultStyle();
        nextButton.setLabelTextColor(Color.parseColor(ColorConfig.sPrimaryBtnTextColor));
        nextButton.setRoundBackground(ColorConfig.sPrimaryBtnMainBgTranslucentColor, DimenUtils.dpToPx(context, 16.0f));
        nextButton.setLabelText(StringResources.getString("下一步") + "(15s)");
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of gates: the countdown must be over, then the box must be ticked, with a
                // toast that depends on the stage. Only after both does the handler stop the timer
                // and either advance to stage 1 or confirm.
                if (!countdownFinished) return;
                if (!agreed) {
                    if (stage == 0) {
                        Ut.toastCenterRoundRectMsg(context, StringResources.getString("請先詳細閱讀並同意《帳號註銷協議》"));
                    } else {
                        Ut.toastCenterRoundRectMsg(context, StringResources.getString("請先確認滿足上述條件"));
                    }
                    return;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (stage == 0) {
                    showConfirmStep(context);
                } else {
                    if (cancelListener != null) {
                        cancelListener.onConfirm();
                    }
                }
            }
        });
        // In stage 0 the button is 192 dp wide. Aligning to both parent edges with a fixed width
        // keeps it horizontally centered below the agreement row.
        layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 192.0f), DimenUtils.dpToPx(context, 36.0f));
        layoutParams.addRule(RelativeLayout.BELOW, 10006);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 20.0f);
        layoutParams.bottomMargin = DimenUtils.dpToPx(context, 2.0f);
        this.addView(nextButton, layoutParams);

        countDownTimer.start();
    }

    /**
     * Switches the panel in place to the confirmation stage rather than creating a new view. It is
     * called only from the next button handler after the timer has been cancelled.
     */
    private void showConfirmStep(Context context) {
        // `stage` must change before the checkbox is reset. The reset fires the listener, which
        // then skips its stage-0 branch and leaves the confirm styling intact.
        stage = 1;
        contentView.setText(StringResources.getString(
                "尊敬的用戶，您好！\n" +
                        "\n" +
                        "親愛的玩家，我們對您的註銷深表遺憾。為保證您的帳號和財產安全，請在您提交的註銷申請生效前，確認您已滿足以下條件，我們的團隊也有權視情況進行驗證：\n" +
                        "1. 帳號正常使用中，無安全風險；\n" +
                        "2. 遊戲收益已結清或得到妥善處理，若未處理，視為您自願放棄該等遊戲收益；\n" +
                        "3. 帳號號無未完成狀態訂單，包括儲值遊戲代幣，購買其他遊戲虛擬道具等；\n" +
                        "4. 帳號無任何糾紛，包括檢舉、被檢舉、仲裁、訴訟等糾紛。\n"
        ));
        // Forces the user to tick again for the new conditions. Through the listener this also
        // sets `agreed` to false.
        agreeCheckBox.setChecked(false);
        // Plain text with no link this time. The leading spaces still make room for the checkbox.
        agreementView.setText("        " + StringResources.getString("我已滿足上述所有條件"));
        accountView.setVisibility(View.VISIBLE);
        nextButton.setLabelText(StringResources.getString("確認"));
        nextButton.setLabelTextColor(Color.parseColor(ColorConfig.sDialogNegativeBtnTextColor));
        nextButton.setBackground(ViewBackgrounds.createButtonBackground(ColorConfig.sDialogNegativeBtnColorDeep,
                ColorConfig.sDialogNegativeBtnColorLight, ColorConfig.sDialogNegativeBtnStrokeColor, DimenUtils.dpToPx(context, 1.0f), DimenUtils.dpToPx(context, 16.0f)));
        // The next button is narrowed to 136 dp and pinned left, so the new cancel button can take
        // the right side at the same width.
        layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 136.0f), DimenUtils.dpToPx(context, 36.0f));
        layoutParams.addRule(RelativeLayout.BELOW, 10006);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 12.0f);
        layoutParams.leftMargin = DimenUtils.dpToPx(context, 1.0f);
        layoutParams.bottomMargin = DimenUtils.dpToPx(context, 2.0f);
        nextButton.setLayoutParams(layoutParams);

        // Created only here, so `cancelButton` stays null throughout stage 0.
        cancelButton = new StyledButton(context);
        cancelButton.setActive(false);
        cancelButton.setLabelTextSize(0, DimenUtils.dpToPx(context, 12.0f));
        cancelButton.setHorizontalPadding(0);
        cancelButton.setVerticalPadding(0);
        cancelButton.setLabelGravity(Gravity.CENTER);
        cancelButton.applyDefaultStyle();
        cancelButton.setLabelTextColor(Color.parseColor(ColorConfig.sDialogPositiveBtnTextColor));
        cancelButton.setBackground(ViewBackgrounds.createButtonBackground(ColorConfig.sDialogPositiveBtnColorDeep,
                ColorConfig.sDialogPositiveBtnColorLight, ColorConfig.sDialogPositiveBtnStrokeColor, DimenUtils.dpToPx(context, 1.0f), DimenUtils.dpToPx(context, 16.0f)));
        cancelButton.setLabelText(StringResources.getString("取消"));
        // Cancelling here only notifies `onClose`. The timer was already stopped by the click that
        // led to this stage.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClose();
                }
            }
        });
        layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 136.0f), DimenUtils.dpToPx(context, 36.0f));
        layoutParams.addRule(RelativeLayout.BELOW, 10006);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 12.0f);
        layoutParams.rightMargin = DimenUtils.dpToPx(context, 1.0f);
        layoutParams.bottomMargin = DimenUtils.dpToPx(context, 2.0f);
        this.addView(cancelButton, layoutParams);
    }
}
