/*
 * Handles clicks for both the confirm button and the close icon, told apart by identity: confirm
 * pays the coin amount at the dialog's selectedIndex, and close asks the presenter to dismiss.
 */
package com.welvaren.base.plugin.base.recharge.coin.dialog;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
	final CoinRechargeDialog dialog;

	DialogClickListener(CoinRechargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == dialog.confirmButton) {
			dialog.presenter.pay(dialog.context, dialog.tradeInfo, CoinRechargeDialog.coinAmounts.get(dialog.selectedIndex));
		} else if (v == dialog.closeButton) {
			dialog.presenter.close();
		}
	}
}
