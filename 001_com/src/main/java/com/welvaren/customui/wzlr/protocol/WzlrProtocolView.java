/*
 * Builds the terms-consent dialog. initView creates a vertical root, then adds a centered column
 * holding a fixed Japanese consent message and two tappable images for the user agreement and the
 * privacy policy. Below that it adds a bottom row with disagree and agree buttons that share the
 * width equally. Both images and both buttons use the one mOnClick listener. getProtocolOneUrl and
 * getProtocolTwoUrl return the addresses for the two protocols, preferring URLs from
 * WelvarenLocalConfig and falling back to constants held in this class.
 */
package com.welvaren.customui.wzlr.protocol;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.SdkCore;
import com.welvaren.base.plugin.base.init.resource.ResourceLoader;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.login.view.protocol.base.BaseProtocolView;
import com.welvaren.base.plugin.base.utils.DisplayUtil;
import com.welvaren.base.plugin.base.utils.ViewUtil;
import com.welvaren.base.plugin.base.utils.ui.component.StrokeTextView;
import com.welvaren.base.plugin.base.utils.ui.component.SdkButton;
import com.welvaren.utils.Ut;

public class WzlrProtocolView extends BaseProtocolView {

    private LinearLayout mLayoutContentRoot;
    protected LinearLayout mLinearLayoutBottom;
    protected TextView mProtocolContent;

    /**
     * Consent message split by newlines into six lines, which the centered text view shows as
     * written.
     */
    public static final String PROTOCOL_TITLE_TEXT =
            "本ゲームをご利用いただくには、\n" +
                    "「利用規約」及び「プライバシーポリシー」に\n" +
                    "同意していただく必要があります。\n" +
                    "「利用規約」及び「プライバシーポリシー」を\n" +
                    "ご確認のうえ、「同意する」ボタンを押して、\n" +
                    "ゲームをお楽しみください。";

    /**
     * Fallback for getProtocolOneUrl, stored encoded and passed through Ut.decodeBase64ToString
     * before use.
     */
    private static final String URL_USER_PROTOCOL = "aHR0cHM6Ly9wcml2YWN5LjQzOTlqcC5jb20vdGVybXMv";

    /**
     * Fallback for getProtocolTwoUrl, handled the same way.
     */
    private static final String URL_PRIVACY_PROTOCOL = "aHR0cHM6Ly9wcml2YWN5LjQzOTlqcC5jb20vcHJpdmFjeS8=";

    public WzlrProtocolView(Context context) {
        super(context);
    }

    /**
     * initRootLayout must run first, because every later step adds children to mRootLayout.
     * Children stack top to bottom in the order they are added.
     */
    @Override
    protected void initView(Context context) {
        initRootLayout(context);
        mRootLayout.setBackground(ResourceLoader.loadDrawable("login_bg5.png"));

        mLayoutContentRoot = new LinearLayout(context);
        mLayoutContentRoot.setOrientation(LinearLayout.VERTICAL);
        mLayoutContentRoot.setGravity(Gravity.CENTER);

        // Left padding only, so the centered column's content sits 20 dp right of true center.
        mLayoutContentRoot.setPadding(dpToPx(20), 0, 0, 0);
        ViewUtil.setSize(mLayoutContentRoot, DisplayUtil.dpToPx(context, 300), DisplayUtil.dpToPx(context, 240));

        mProtocolContent = new StrokeTextView(context);
        // Loads the bundled Japanese font only when the SDK language is "jp"; other languages skip
        // it.
        if ("jp".equals(SdkCore.getCurrentLanguage())) {
            ViewUtil.setTypeface(mContext, mProtocolContent, "SawarabiGothic-Regular.ttf");
        }
        ViewUtil.applyTextStyle(mProtocolContent);
        mProtocolContent.setGravity(Gravity.CENTER);
        mProtocolContent.setText(PROTOCOL_TITLE_TEXT);
        mProtocolContent.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The size unit is pixels, so the 11 dp value is converted first to keep the text the same
        // physical size across densities.
        mProtocolContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(context, 11f));
        //设置行间距
        mProtocolContent.setLineSpacing(5.0f, 1.0f);
        ViewUtil.setMarginLayoutParams(mProtocolContent, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, dpToPx(68), 0, 0);

        // Both tappable images are fixed at 162 by 20 dp, and their 4 dp and 2 dp top margins
        // space them under the message.
        mProtocolOne = new ImageView(context);
        mProtocolOne.setOnClickListener(mOnClick);
        ((ImageView) mProtocolOne).setImageDrawable(ResourceLoader.loadDrawable("protocol_text_user_agreement.png"));
        ViewUtil.setMarginLayoutParams(mProtocolOne, DisplayUtil.dpToPx(context, 162), DisplayUtil.dpToPx(context, 20), 0, dpToPx(4), 0, 0);

        mProtocolTwo = new ImageView(context);
        mProtocolTwo.setOnClickListener(mOnClick);
        ((ImageView) mProtocolTwo).setImageDrawable(ResourceLoader.loadDrawable("protocol_text_privacy.png"));
        ViewUtil.setMarginLayoutParams(mProtocolTwo, DisplayUtil.dpToPx(context, 162), DisplayUtil.dpToPx(context, 20), 0, dpToPx(2), 0, 0);

        mLayoutContentRoot.addView(mProtocolContent);
        mLayoutContentRoot.addView(mProtocolOne);
        mLayoutContentRoot.addView(mProtocolTwo);

        mRootLayout.addView(mLayoutContentRoot);

        mLinearLayoutBottom = new LinearLayout(context);
        mLinearLayoutBottom.setGravity(Gravity.CENTER);

        // The row is 44 dp tall, which leaves room for the 36 dp buttons, and sits 4 dp below the
        // content column.
        ViewUtil.setMarginLayoutParams(mLinearLayoutBottom, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 44), 0, dpToPx(4), 0, 0);
        mLinearLayoutBottom.setPadding(DisplayUtil.dpToPx(context, 20), 0, DisplayUtil.dpToPx(context, 32), 0);

        mBtnAgree = new SdkButton(context);
        mBtnAgree.setOnClickListener(mOnClick);
        // Width 0 with weight 1 on both buttons splits the width left after the 20 and 32 dp
        // padding and the 4 dp side margins equally between them.
        ViewUtil.setWeightLayoutParams(mBtnAgree, 0, DisplayUtil.dpToPx(context, 36), 1, dpToPx(4), 0, dpToPx(4), 0);
        mBtnAgree.setBackground(ResourceLoader.loadDrawable("protocol_btn_agree.png"));

        mBtnDisAgree = new SdkButton(context);
        mBtnDisAgree.setOnClickListener(mOnClick);
        ViewUtil.setWeightLayoutParams(mBtnDisAgree, 0, DisplayUtil.dpToPx(context, 36), 1, dpToPx(4), 0, dpToPx(4), 0);
        mBtnDisAgree.setBackground(ResourceLoader.loadDrawable("protocol_btn_disagree.png"));

        // Disagree is added first, so it sits on the left and agree on the right.
        mLinearLayoutBottom.addView(mBtnDisAgree);
        mLinearLayoutBottom.addView(mBtnAgree);

        mRootLayout.addView(mLinearLayoutBottom);
    }

    private void initRootLayout(Context context) {
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);

        // Fixed 324 by 344 dp dialog. The 36 dp top padding pushes all content down from the
        // background's top edge.
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(324), dpToPx(344)));
        mRootLayout.setPadding(0, DisplayUtil.dpToPx(context, 36), 0, 0);
    }

    @Override
    protected String getProtocolOneUrl() {
        // A configured URL is returned unchanged. When Ut.isStringEmpty reports it empty, the
        // built-in encoded address is used instead.
        return Ut.isStringEmpty(WelvarenLocalConfig.sUserAgreementUrl)
                ? Ut.decodeBase64ToString(URL_USER_PROTOCOL) : WelvarenLocalConfig.sUserAgreementUrl;
    }

    @Override
    protected String getProtocolTwoUrl() {
        // Same rule for the privacy policy, using sUserPrivacyUrl and the second constant.
        return Ut.isStringEmpty(WelvarenLocalConfig.sUserPrivacyUrl)
                ? Ut.decodeBase64ToString(URL_PRIVACY_PROTOCOL) : WelvarenLocalConfig.sUserPrivacyUrl;
    }
}
