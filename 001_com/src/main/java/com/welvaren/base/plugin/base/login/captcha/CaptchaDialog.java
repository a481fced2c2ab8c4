/*
 * Builds a fixed-size captcha dialog in code, fetches the captcha image over HTTP and reports the
 * user's answer through CaptchaCallback. The constructor builds the view tree with createView,
 * which stores the close button, image, input and verify button in fields that the shared
 * clickListener compares by reference. loadCaptcha posts a request carrying a fresh random token
 * and decodes the base64 image from the JSON reply. Only then does it show the dialog and keep
 * that token as captchaKey, which onVerify later hands back with the typed code. Load failures go
 * to onLoadFailed, and whether the dialog is also dismissed depends on the needShowToast flag the
 * load was started with.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.common.fromfn.web.base.ui.Config;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.net.ApiUrls;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.utils.DialogManager;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ViewBackgrounds;
import com.welvaren.base.plugin.base.utils.ui.component.MultiEditText;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.client.error.HttpError;
import com.welvaren.utils.http.client.message.HttpRequest;
import com.welvaren.utils.http.client.message.HttpResponse;
import com.welvaren.utils.json.JsonRequest;

import org.json.JSONObject;

class CaptchaDialog {
    private Context context;
    private Dialog dialog;
    private MultiEditText inputText;
    private Button verifyButton;
    private ImageView captchaImage;
    private TextView loadingText;
    private ImageButton closeButton;
    /**
     * Set through setCallback. Every use checks for null, so the dialog runs without one, but
     * tapping the image only reloads when a callback is set.
     */
    private CaptchaCallback callback;
    /**
     * Token sent as the "t" parameter of the latest request whose image decoded. It is null until
     * the first such load and is passed unchanged to onVerify.
     */
    private String captchaKey;
    /**
     * Receives the dialog's outcomes. onVerify gets non-empty input with the current captchaKey,
     * onClose follows the close button, and onLoadFailed gets the needShowToast value of the load
     * that failed.
     */
    public interface CaptchaCallback {
        //验证
        void onVerify(String code, String captchaKey);

        //关闭
        void onClose();

        //加载失败
        void onLoadFailed(boolean needShowToast);
    }
    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * With a null context nothing is built and dialog stays null. dismissDialog and showDialog
     * check for that, and loadCaptcha then does nothing. The dialog is not shown here; it first
     * appears when a captcha image loads.
     */
    CaptchaDialog(final Context context) {
        if (context != null) {
            this.context = context;

            View contentView = createView(this.context);

            dialog = DialogManager.createDialog(this.context);
            // The back key may cancel the dialog, but touches outside it are ignored.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface p1) {
                }
            });

            dialog.getWindow().setWindowAnimations(0);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The window takes the exact size set on the root layout in createView (270 by 140 dp
            // passed through dpToPx). createView must therefore run before these lines read its
            // layout params.
            params.width = contentView.getLayoutParams().width;
            params.height = contentView.getLayoutParams().height;
            dialog.getWindow().setAttributes(params);

            dialog.setContentView(contentView);
        }
    }

    /**
     * Builds a vertical layout with three parts: a header with the title on the left and the close
     * button on the right, a row with the grey image box and the input, then the verify button.
     * The interactive views get the clickListener field. It is already assigned here because Java
     * runs field initializers before the constructor body that calls this method.
     */
    private View createView(Context context) {
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 270),
                DimenUtil.dpToPx(context, 140));
        // The same 270 by 140 dp size is written again on the fields; these params are later read
        // back to size the dialog window.
        mainParams.width = DimenUtil.dpToPx(context, 270);
        mainParams.height = DimenUtil.dpToPx(context, 140);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        ViewBackgrounds.setRoundBackground(mainLayout, "#FFFFFFFF", DimenUtil.dpToPx(context, 10));

        //close button
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        ImageButton closeBtn = new ImageButton(context);
        closeBtn.setImageDrawable(DrawableLoader.loadDrawable("icon_close.png"));
        int padding = DimenUtil.dpToPx(context, 12);
        closeBtn.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.width = DimenUtil.dpToPx(context, 39);
        closeParams.height = DimenUtil.dpToPx(context, 39);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.topMargin = DimenUtil.dpToPx(context, 7);
        closeParams.rightMargin = DimenUtil.dpToPx(context, 7);
        closeBtn.setLayoutParams(closeParams);
        closeBtn.setBackgroundDrawable(null);
        closeBtn.setScaleType(ScaleType.FIT_XY);
        closeBtn.setOnClickListener(clickListener);
        closeBtn.setId(83918849);
        closeButton = closeBtn;
        titleLayout.addView(closeBtn);
        //title
        TextView captchaTitle = new TextView(context);
        RelativeLayout.LayoutParams captchaTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        captchaTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        captchaTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        captchaTitleParams.topMargin = DimenUtil.dpToPx(context, 16);
        captchaTitleParams.leftMargin = DimenUtil.dpToPx(context, 19);
        captchaTitle.setLayoutParams(captchaTitleParams);
        captchaTitle.getPaint().setFakeBoldText(false);
        captchaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 15));
        captchaTitle.setTextColor(0xff333333);
        captchaTitle.setText(StringResources.getString("安全驗證"));
        captchaTitle.setId(83918850);
        titleLayout.addView(captchaTitle);
        mainLayout.addView(titleLayout);

        LinearLayout contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(contentParams);
        // The image box is 120 by 35 dp, the same size loadCaptcha asks the server for, and FIT_XY
        // stretches whatever arrives to fill it.
        FrameLayout imageLayout = new FrameLayout(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 120),
                DimenUtil.dpToPx(context, 35));
        imageLayout.setLayoutParams(imageLayoutParams);
        imageLayout.setBackgroundColor(0xffcccccc);
        // The loading text and the image share the box size. In a FrameLayout later children draw
        // on top, so the image, added second, covers the text.
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(imageLayoutParams);
        loadingParams.gravity = Gravity.CENTER;
        TextView loading = createTextView(12, 0xffffffff, 0xffeeeeee);
        loading.setText(StringResources.getString("驗證碼加載中..."));
        loading.setGravity(Gravity.CENTER);
        loading.setLayoutParams(loadingParams);
        loading.setClickable(true);
        loadingText = loading;
        loading.setVisibility(View.GONE);
        imageLayout.addView(loading);

        ImageView captchaImage = new ImageView(context);
        captchaImage.setLayoutParams(imageLayoutParams);
        captchaImage.setScaleType(ScaleType.FIT_XY);
        captchaImage.setOnClickListener(clickListener);
        this.captchaImage = captchaImage;
        imageLayout.addView(captchaImage);

        contentLayout.addView(imageLayout);
        MultiEditText captchaEditText = new MultiEditText(context);
        // 120 dp of image box, 5 dp of margin and 125 dp of input make a 250 dp row, centred
        // inside the 270 dp dialog.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 125),
                DimenUtil.dpToPx(context, 35));
        editParams.leftMargin = DimenUtil.dpToPx(context, 5);

        captchaEditText.setType(MultiEditText.InputType.TYPE_NORMAL);
        captchaEditText.setHint(StringResources.getString("請輸入"));
        captchaEditText.setGravity(Gravity.CENTER);
        captchaEditText.setLayoutParams(editParams);

        inputText = captchaEditText;
        contentLayout.addView(captchaEditText);

        mainLayout.addView(contentLayout);
        Button b = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtil.dpToPx(context, 33));
        buttonParams.topMargin = DimenUtil.dpToPx(context, 13);
        buttonParams.leftMargin = DimenUtil.dpToPx(context, 15);
        buttonParams.rightMargin = DimenUtil.dpToPx(context, 15);
        buttonParams.gravity = Gravity.CENTER;
        b.setLayoutParams(buttonParams);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 15));
        b.getPaint().setFakeBoldText(true);
        b.setTextColor(0xffffffff);
        b.setText(StringResources.getString("驗證"));
        b.setGravity(Gravity.CENTER);
        b.setPadding(DimenUtil.dpToPx(context, 10), 0,
                DimenUtil.dpToPx(context, 10), 0);

        // Rounded background with separate colours for normal and pressed states, corner radius 16
        // dp.
        b.setBackground(ViewBackgrounds.createRoundSelector("#FFDCA973", "#FFE6CB96",
                DimenUtil.dpToPx(context, 16)));
        b.setOnClickListener(clickListener);
        verifyButton = b;
        mainLayout.addView(b);

        return mainLayout;
    }

    /**
     * needShowToast is true when the image tap in this class triggers the reload. On an HTTP
     * failure, a JSON exception or an undecodable image, a false value also dismisses the dialog.
     * The flag is passed to onLoadFailed in every failure path.
     */
    public void loadCaptcha(final boolean needShowToast) {
        // captcha loading...
        if (context != null) {
            Ut.logBaseI("开始下载验证码图片");
            // A new 10-character token goes with each request. It becomes captchaKey only if its
            // image decodes, so a failed refresh keeps the earlier key.
            final String token = "" + Ut.getRandomCharAndNum(10);
            // Width and height are sent as strings of the same dpToPx values that size the image
            // box. With a 2x conversion the server receives "240" and "70".
            HttpRequest request = new HttpRequest.HttpRequestBuilder().
                    method(HttpRequest.HttpMethod.POST).url(ApiUrls.sGetImageGraphicUrl).param("width",
                    "" + DimenUtil.dpToPx(context, 120)).param("height",
                    "" + DimenUtil.dpToPx(context, 35)).param("t", token).build();
            AppInfo.getInstance().fillCommonParams(request, "");
            HttpHelper.getInstance().send(request, new HttpCallback() {

                @Override
                public void onSuccess(HttpResponse response) {
                    if (response != null) {
                        String rsp = response.getContent();

                        if (rsp != null) {
                            JsonRequest.parse(rsp, new JsonRequest.JsonCallback() {

                                @Override
                                public void onSuccess(Object result) {
                                    // The parsed result is used as the image string.
                                    String base64 = (String) result;
                                    Ut.logBaseI("获取图片成功：" + base64);
                                    if (!Ut.isStringEmpty(base64)) {
                                        // Drops everything up to the first comma, such as a
                                        // "data:image/png;base64," prefix. Without a comma indexOf
                                        // gives -1, so the cut starts at 0 and the whole string is
                                        // kept.
                                        base64 = base64.substring(base64.indexOf(",") + 1);
                                        Bitmap bitmap = Ut.ImageB64StrToBitmap(base64);
                                        if (bitmap != null) {
                                            // showDialog does nothing when the dialog is already
                                            // open, so a refresh leaves it showing while the first
                                            // success opens it.
                                            showDialog();
                                            captchaKey = token;
                                            // The bitmap is set as the background, which is
                                            // stretched to the view's bounds.
                                            captchaImage.setBackground(new BitmapDrawable(
                                                    context.getResources(), bitmap));
                                        } else {
                                            Ut.logBaseI("加载图片失败");
                                            // Only a load without a toast closes the dialog. A
                                            // tap-triggered refresh leaves it open so the user can
                                            // tap again.
                                            if (!needShowToast) dismissDialog();
                                            if (callback != null)
                                                callback.onLoadFailed(needShowToast);
                                        }
                                    } else {
                                        // An empty image string only notifies the callback; the
                                        // dialog is left as it is.
                                        if (callback != null)
                                            callback.onLoadFailed(needShowToast);
                                    }
                                }

                                @Override
                                public void onException(Exception e) {
                                    Ut.logBaseException(e);
                                    Ut.logBaseE("加载图片异常");
                                    if (!needShowToast) dismissDialog();
                                    if (callback != null)
                                        callback.onLoadFailed(needShowToast);
                                }

                                @Override
                                public void onFailed(String errMsg, JSONObject rsp) {
                                    // A failure reported by the server only notifies the callback;
                                    // the dialog's state is unchanged.
                                    Ut.logBaseE("获取图片失败:" + errMsg);
                                    if (callback != null)
                                        callback.onLoadFailed(needShowToast);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    Ut.logBaseI("请求图片异常");
                    if (!needShowToast) dismissDialog();
                    if (callback != null)
                        callback.onLoadFailed(needShowToast);
                }
            });
        }
    }

    /**
     * One listener serves the close button, verify button and image. Each is told apart by
     * reference against the fields createView filled.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before onClose runs.
            if (v == closeButton) {
                dismissDialog();
                if (callback != null)
                    callback.onClose();
                return;
            }

            if (v == verifyButton) {
                if (inputText != null) {
                    // Null or empty input shows a toast and keeps the dialog open. Otherwise the
                    // callback gets the text and key before the dialog closes.
                    if (inputText.getInputText() == null || inputText.getInputText().length() == 0) {
                        Ut.toastMsg(context, StringResources.getString("請輸入驗證碼"));
                    } else {
                        if (callback != null)
                            callback.onVerify(inputText.getInputText(), captchaKey);
                        dismissDialog();
                    }
                }
                return;
            }

            // A tap on the image fetches a new captcha with needShowToast true, so a failed
            // refresh keeps the dialog open.
            if (v == captchaImage) {
                if (callback != null)
                    loadCaptcha(true);
                return;
            }
        }
    };

    /**
     * Text size comes from dpToPx and is applied in pixels, with a colour list for normal and
     * pressed states. It reads the context field, so it needs the constructor to have set it
     * first.
     */
    private TextView createTextView(int textSize, int colorNormal, int colorPress) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, textSize));
        textView.setTextColor(Config.getColorStateList(colorNormal, colorPress));
        return textView;
    }

    /**
     * Both helpers check for a null dialog and for the current showing state, so repeated calls do
     * nothing.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void showDialog() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }
}
