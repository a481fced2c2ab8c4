/*
 * Builds and switches the account-recovery page of the login flow: initView creates the view tree
 * into parentLayout, and the two show methods restyle those same views for the step showing the
 * send-mail button and the step showing the resend button. Clicks go through one shared listener
 * that packs the displayed user name and mType into SsjjHaiWaiParams and hands them, with a
 * LoginActions action, to mViewListener. initView must run before either show method or any click,
 * because they use the fields it assigns.
 */
package com.welvaren.customui.wzlr.forgetpwd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.LanguageHelper;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.ui.LoginButtonColors;
import com.welvaren.base.plugin.base.login.view.page.base.LoginViewBase;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ui.component.StrokeTextView;
import com.welvaren.customui.wzlr.WzlrLoginUiConfig;
import com.welvaren.net.SsjjHaiWaiParams;

public class WzlrForgetPwdView extends LoginViewBase {

    private ImageView mIvBack;
    private TextView mTvTitleUserName;
    private TextView mTvUserName;
    private TextView mTvProtocol;
    private ImageView mBtnSubmit;
    private ImageView mBtnSendRepeat;
    private LinearLayout mLayoutInput;
    private LinearLayout layoutContent;


    public WzlrForgetPwdView(Context context) {
        super(context);
    }

    /**
     * One listener serves all three clickable images and tells them apart by reference; clicks are
     * dropped while mViewListener is null.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == mViewListener) {
                return;
            }

            if (v == mIvBack) {
                // When getType() is 7 the back press leaves the page through the back action; from
                // any other type it only switches this view to type 7 and notifies no listener.
                if (getType() == 7) {
                    mViewListener.onClick(LoginActions.getTarget(), LoginActions.getBack(), false, null);
                } else {
                    setType(7);
                }
            } else if (v == mBtnSubmit) {
                // Submit and resend send identical params, the trimmed text of mTvUserName as
                // userName and mType as loginType, and differ only in the action passed.
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                // The name box is filled by showForgetPwdView from
                // BaseLoginAdapterImpl.sCurrentUserName; showForgetPwdRepeatView leaves its text
                // unchanged.
                String emial = mTvUserName.getText().toString().trim();
                params.add("userName", emial);
                params.addObj("loginType", mType);
                mViewListener.onClick(LoginActions.getTarget(), LoginActions.getSubmit(), false, params);
            } else if (v == mBtnSendRepeat) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                String emial = mTvUserName.getText().toString().trim();
                params.add("userName", emial);
                params.addObj("loginType", mType);
                mViewListener.onClick(LoginActions.getTarget(), LoginActions.getResend(), false, params);
            }
        }
    };

    @Override
    public void initView(Context context) {
        // Casting to FrameLayout.LayoutParams assumes parentLayout already sits in a FrameLayout;
        // the page is then fixed at 312 by 312 dp.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
        params.width = DimenUtil.toPx(context, 312);
        params.height = DimenUtil.toPx(context, 312);
        parentLayout.setLayoutParams(params);

        // Clearing first lets initView rebuild the tree without leaving earlier children in
        // parentLayout.
        parentLayout.removeAllViews();

        layoutContent = new LinearLayout(context);
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutContent.setLayoutParams(rParams);
        // Padding is 16 dp left, 96 top, 32 right and 8 bottom, so all content starts well below
        // the top edge of the page.
        layoutContent.setPadding(DimenUtil.toPx(context, 16), DimenUtil.toPx(context, 96), DimenUtil.toPx(context, 32), DimenUtil.toPx(context, 8));
        // These params, given to addView, replace the wrap-content params set just above, so the
        // column fills parentLayout.
        rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(layoutContent, rParams);

        //返回按钮
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutContent.addView(layout);

        mIvBack = new ImageView(context);
        mIvBack.setImageDrawable(DrawableLoader.loadDrawable(WzlrLoginUiConfig.IC_BACK));
        // The icon is a square of LoginButtonColors.BACK_ICON_SIZE dp, pinned to the top-left of a
        // full-width row.
        rParams = new RelativeLayout.LayoutParams(DimenUtil.toPx(context, LoginButtonColors.BACK_ICON_SIZE), DimenUtil.toPx(context, LoginButtonColors.BACK_ICON_SIZE));
        rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mIvBack.setLayoutParams(rParams);
        mIvBack.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvBack.setOnClickListener(onClick);
        layout.addView(mIvBack);


        // Horizontal row holding the account label and the user name box; it is hidden on the
        // resend step.
        mLayoutInput = new LinearLayout(context);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.topMargin = DimenUtil.toPx(context, 4);
        mLayoutInput.setLayoutParams(lParams);
        mLayoutInput.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutInput.setGravity(Gravity.CENTER);
        layoutContent.addView(mLayoutInput);

        mTvTitleUserName = new StrokeTextView(context);
        mTvTitleUserName.setText(StringResources.getString("帳號") + ":");
        mTvTitleUserName.setTextColor(Color.parseColor(WzlrLoginUiConfig.COLOR_YELLOW));
        mTvTitleUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(16));
        LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutInput.addView(mTvTitleUserName, hParams);

        mTvUserName = new StrokeTextView(context);
        mTvUserName.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        mTvUserName.setSingleLine();
        mTvUserName.setEllipsize(TextUtils.TruncateAt.END);
        mTvUserName.setTextColor(Color.parseColor(WzlrLoginUiConfig.COLOR_GRAY2));
        mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));
        mTvUserName.setBackground(DrawableLoader.loadDrawableFromAssets(WzlrLoginUiConfig.BG_TEXT));
        // MATCH_PARENT width makes the name box take the space left after the label and the 8 dp
        // gap.
        hParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hParams.leftMargin = DimenUtil.toPx(context, 8);
        mLayoutInput.addView(mTvUserName, hParams);


        LinearLayout layout1 = new LinearLayout(context);
        layout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout1.setOrientation(LinearLayout.HORIZONTAL);

        //协议文本
        mTvProtocol = new StrokeTextView(context);
        mTvProtocol.setLineSpacing(4f, 1f);
        // This lParams object is also handed to mBtnSendRepeat below, so until
        // showForgetPwdRepeatView gives that button its own params, edits made through
        // mTvProtocol.getLayoutParams() apply to both views.
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.topMargin = DimenUtil.toPx(context, 4);
        lParams.leftMargin = DimenUtil.toPx(context, 8);
        lParams.rightMargin = DimenUtil.toPx(context, 8);
        mTvProtocol.setLayoutParams(lParams);
        mTvProtocol.setPadding(0, 0, 0, 0);
        mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.toPx(context, 14));
        mTvProtocol.setText(StringResources.getString("服務規章"));
        mTvProtocol.setVisibility(View.GONE);//默認隱藏
        layout1.addView(mTvProtocol);

        layoutContent.addView(layout1);

        // 修改密碼，发送邮件按钮
        mBtnSubmit = new ImageView(context);
        mBtnSubmit.setScaleType(ImageView.ScaleType.FIT_XY);
        mBtnSubmit.setOnClickListener(onClick);
        layoutContent.addView(mBtnSubmit);

        // 重复发送按钮
        mBtnSendRepeat = new ImageView(context);
        mBtnSendRepeat.setScaleType(ImageView.ScaleType.FIT_XY);
        mBtnSendRepeat.setLayoutParams(lParams);
        mBtnSendRepeat.setImageDrawable(DrawableLoader.loadDrawable(WzlrLoginUiConfig.LOGIN_BTN_RESEND_MAIL));
        mBtnSendRepeat.setOnClickListener(onClick);
        layoutContent.addView(mBtnSendRepeat);

    }

    @Override
    protected void showForgetPwdView() {
        parentLayout.setBackground(DrawableLoader.loadDrawableFromAssets(WzlrLoginUiConfig.LOGIN_BG3));

        // mLinearParams is an inherited field reused as scratch: first the message's own params
        // get a 56 dp height, then fresh full-width params 42 dp tall with an 18 dp top margin and
        // 24 dp side margins go to the submit button.
        mLinearParams = (LinearLayout.LayoutParams) mTvProtocol.getLayoutParams();
        mLinearParams.height = dpToPx(56);
        mTvProtocol.setLayoutParams(mLinearParams);
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42));
        mLinearParams.topMargin = dpToPx(18);
        mLinearParams.leftMargin = dpToPx(24);
        mLinearParams.rightMargin = dpToPx(24);
        mBtnSubmit.setLayoutParams(mLinearParams);
        mBtnSubmit.setImageDrawable(DrawableLoader.loadDrawableFromAssets(WzlrLoginUiConfig.LOGIN_BTN_SEND_MAIL));
        mTvProtocol.setVisibility(View.VISIBLE);
        mTvProtocol.setTextColor(Color.WHITE);
        mTvProtocol.setText(StringResources.getString("將向您註冊填寫的email信箱中發送信件"));
        mTvProtocol.setFocusable(false);
        // This name is what a later submit or resend click reads back as userName.
        mTvUserName.setText(BaseLoginAdapterImpl.sCurrentUserName);
        // The input row is shown and the resend button hidden, the reverse of
        // showForgetPwdRepeatView.
        mLayoutInput.setVisibility(View.VISIBLE);
        mBtnSendRepeat.setVisibility(View.GONE);
    }

    @Override
    protected void showForgetPwdRepeatView() {
        parentLayout.setBackground(DrawableLoader.loadDrawableFromAssets(WzlrLoginUiConfig.LOGIN_BG2));

        mLinearParams = (LinearLayout.LayoutParams) mTvProtocol.getLayoutParams();
        mLinearParams.height = dpToPx(56);
        mTvProtocol.setLayoutParams(mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42));
        mLinearParams.topMargin = dpToPx(18);
        mLinearParams.leftMargin = dpToPx(24);
        mLinearParams.rightMargin = dpToPx(24);
        mBtnSubmit.setLayoutParams(mLinearParams);
        // Same submit slot as the first step but with the mail-login picture; clicking it still
        // fires the submit action with the same params.
        mBtnSubmit.setImageDrawable(DrawableLoader.loadDrawableFromAssets(WzlrLoginUiConfig.LOGIN_BTN_LOGIN_MAIL));

        // The resend button gets its own params here, 10 dp above and below, ending the sharing
        // with mTvProtocol set up in initView.
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42));
        mLinearParams.topMargin = dpToPx(10);
        mLinearParams.bottomMargin = dpToPx(10);
        mLinearParams.leftMargin = dpToPx(24);
        mLinearParams.rightMargin = dpToPx(24);
        mBtnSendRepeat.setLayoutParams(mLinearParams);
        // Only the "jp" language, compared ignoring case, gets yellow message text; every other
        // language, null included, gets white.
        if ("jp".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
            mTvProtocol.setTextColor(Color.parseColor(WzlrLoginUiConfig.COLOR_YELLOW));
        } else {
            mTvProtocol.setTextColor(Color.WHITE);
        }
        mTvProtocol.setVisibility(View.VISIBLE);
        mTvProtocol.setText(StringResources.getString("請登錄email信箱，按照信件內的提示重置您的密碼。"));
        mTvProtocol.setFocusable(false);

        // The name row is hidden but mTvUserName keeps its text, so submit and resend still send
        // the last name shown there.
        mLayoutInput.setVisibility(View.GONE);
        mBtnSendRepeat.setVisibility(View.VISIBLE);
    }
}
