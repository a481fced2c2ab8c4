/*
 * Moves the selection among the coin-amount boxes: a click reads the box's tag as its index,
 * deselects the grid child at the old selectedIndex, selects the clicked box and stores the new
 * index on the dialog.
 */
package com.welvaren.base.plugin.base.recharge.coin.dialog;

import android.view.View;
import android.widget.GridLayout;

class CoinOptionClickListener implements View.OnClickListener {
	final CoinRechargeDialog dialog;
	final GridLayout grid;

	CoinOptionClickListener(CoinRechargeDialog dialog, GridLayout grid) {
		this.dialog = dialog;
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		int index = (int) v.getTag();
		grid.getChildAt(dialog.selectedIndex).setSelected(false);
		v.setSelected(true);
		dialog.selectedIndex = index;
	}
}
