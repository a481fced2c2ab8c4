/*
 * Click handler that opens the third-party pay dialog through PayUiFacade for
 * PayDialogHelper.sTradeInfo, then dismisses the shared PayDialogHelper.sDialog.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.paychannel.payui.PayUiFacade;

class ThirdPayClickListener implements View.OnClickListener {

    final Context context;

    ThirdPayClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PayUiFacade.showThirdPayDialog(context, PayDialogHelper.sTradeInfo);
        PayDialogHelper.sDialog.dismiss();
    }
}
