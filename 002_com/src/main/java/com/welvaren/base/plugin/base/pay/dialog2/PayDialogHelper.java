/*
 * Shows one dialog that asks the user to pick a top-up method: official top-up, Google Play or
 * cancel. The dialog object is kept in a static field and created on the first call, then its
 * content is built again and filled in on every call. Calls with a context that is not an Activity
 * do nothing, and trade info is not stored for them.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.dialog.DialogHelper;
import com.welvaren.base.plugin.base.utils.dialog.layout.DialogLayout;
import com.welvaren.base.plugin.base.utils.ui.component.GuiderLayout;
import com.welvaren.net.WelvarenTradeInfo;

public class PayDialogHelper {

    /**
     * Shared across calls. Once created from one Activity, it is reused for later calls, even ones
     * from another Activity, until dismissRechargeChooser drops it.
     */
    static Dialog sDialog;
    static WelvarenTradeInfo sTradeInfo;
    /**
     * Set by callers before showRechargeChooser. It is applied on every show, and a null value
     * leaves the dialog with no dismiss listener.
     */
    public static DialogInterface.OnDismissListener sDismissListener;

    public static void showRechargeChooser(Context context, WelvarenTradeInfo tradeInfo) {
        if(context instanceof Activity) {

            // Stored even when the dialog already exists, so this package can read the trade being
            // chosen for.
            sTradeInfo = tradeInfo;

            if(sDialog == null) {
                sDialog = DialogHelper.createDialog((Activity)context);
                sDialog.setCancelable(true);
            }

            DialogLayout.Builder builder = new DialogLayout.Builder();
            builder.setTitle(LanguageUtils.translate("儲值方式"));
            builder.setMessage(LanguageUtils.translate("請選擇儲值方式"));
            GuiderLayout view = new GuiderLayout(context);
            // The primary button row is 48 dp high, with 1 dp margins on each side and 2 dp below.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(context, 48f));
            params.leftMargin = DimenUtils.dp(context, 1f);
            params.rightMargin = DimenUtils.dp(context, 1f);
            params.bottomMargin = DimenUtils.dp(context, 2f);
            view.setButtonText(LanguageUtils.translate("官方儲值"));
            view.setButtonTextColor(Color.parseColor(ColorConfig.sDialogPositiveBtnTextColor));
            view.setEnabledState(true);
            // The area name from PayDataManager fills the button's discount text.
            view.setDiscountText(PayDataManager.getInstance().getAreaName());
            builder.setPrimaryCustomView(view, params, new ThirdPayClickListener(context));
            builder.setSecondaryButton(LanguageUtils.translate("Google Play"), new OfficialPayClickListener(context));
            builder.setNegativeButton(LanguageUtils.translate("取消"), new DismissClickListener());
            builder.setNegativeBold(false);
            // Cancel button is drawn with a white fill, a 1 dp light-gray stroke and 16 dp rounded
            // corners.
            builder.setNegativeBackground(ViewStyleUtils.createStrokedRounded(
                    "#FFFFFFFF", "#FFE9E9E9", DimenUtils.dp(context, 1f),
                    DimenUtils.dp(context, 16f)));
            // Content is filled in before the dismiss listener is set and the dialog is shown, so
            // a rebuilt layout replaces the one from the earlier call.
            DialogHelper.fillDialog((Activity)context, sDialog, builder.build(context).getView(), true);
            sDialog.setOnDismissListener(sDismissListener);
            sDialog.show();
        }
    }

    /**
     * Only clears the static reference. A dialog still on screen is not touched, and the next
     * showRechargeChooser creates a new one.
     */
    public static void dismissRechargeChooser() {
        if(sDialog !=  null){
            sDialog = null;
        }
    }
}
