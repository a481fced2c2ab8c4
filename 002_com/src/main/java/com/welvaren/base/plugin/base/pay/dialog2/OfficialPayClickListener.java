/*
 * Click handler that starts official payment through SdkManager for the trade in
 * PayDialogHelper.sTradeInfo, using the context given at construction, then closes the shared
 * dialog.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.SdkManager;

class OfficialPayClickListener implements View.OnClickListener {
    final Context context;

    OfficialPayClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        SdkManager.getInstance().officialPay(context, PayDialogHelper.sTradeInfo);
        PayDialogHelper.sDialog.dismiss();
    }
}
