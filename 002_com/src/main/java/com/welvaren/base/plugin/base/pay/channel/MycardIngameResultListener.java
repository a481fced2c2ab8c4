/*
 * Turns the in-game charge result into UI, and each callback ends the flow differently. An
 * exception sets RetryIngameClickListener as the confirm listener, so the charge can be repeated
 * with the same order id and card. A failure message is shown in a centered single-button dialog
 * that CloseClickListener closes. A success message is shown in the same kind of dialog, closed by
 * DismissClickListener, and the product is saved to the pay cache.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.pay.channel.ui.SingleButtonDialog;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

class MycardIngameResultListener implements Callback {


    MycardIngameResultListener(MycardIngameCallback mycardIngameCallback) {
        this.ingame = mycardIngameCallback;
    }

    @Override
    public void onException(Exception e) {
        // The retry reuses the stored order id rather than requesting a new one, because
        // RetryIngameClickListener calls requestIngamePayment, not startPay.
        ingame.loader.setOnConfirmListener(new RetryIngameClickListener(this));
        Ut.logBaseException(e);
    }

    @Override
    public void onFailure(String msg) {
        // Shows the failure message with a button that only resets the layout. saveCache is not
        // called on this path.
        SingleButtonDialog.SingleButtonDialogBuilder dialogBuilder = new SingleButtonDialog.SingleButtonDialogBuilder();
        // Title and button text go through LanguageUtils.translate, so they follow the current
        // language setting.
        dialogBuilder.setTitle(LanguageUtils.translate("提示"))
                .setMessage(msg)
                .setButtonText(LanguageUtils.translate("確定"))
                .setClickListener(new CloseClickListener(this));
        SingleButtonDialog singleButtonDialog = dialogBuilder.build(ingame.context);
        ingame.loader.showPageWithParams(singleButtonDialog, DisplayType.TYPE_CENTER);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the success payload must be text.
        showResultDialog((String) result);
    }

    /**
     * Public, so the same success dialog and cache update can also be triggered from outside the
     * listener's callbacks.
     */
    public void showResultDialog(String msg) {
        SingleButtonDialog.SingleButtonDialogBuilder dialogBuilder = new SingleButtonDialog.SingleButtonDialogBuilder();
        dialogBuilder.setTitle(LanguageUtils.translate("提示"))
                .setMessage(msg)
                .setButtonText(LanguageUtils.translate("確定"))
                .setClickListener(new DismissClickListener(this));
        SingleButtonDialog singleButtonDialog = dialogBuilder.build(ingame.context);
        ingame.loader.showPageWithParams(singleButtonDialog, DisplayType.TYPE_CENTER);
        // saveCache runs only on the success path.
        PayDataManager.getInstance().saveCache(ingame.context, ingame.payParams);
    }

    final MycardIngameCallback ingame;


}
