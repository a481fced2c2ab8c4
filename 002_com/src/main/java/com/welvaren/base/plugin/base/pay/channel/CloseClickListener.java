/*
 * Click handler for the failure dialog built by MycardIngameResultListener; it only closes the
 * centered dialog through the in-game callback's payment dialog and starts no retry.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

import com.welvaren.base.plugin.base.channel.DisplayType;

class CloseClickListener implements View.OnClickListener {


    CloseClickListener(MycardIngameResultListener mycardIngameResultListener) {
        this.holder = mycardIngameResultListener;
    }

    @Override
    public void onClick(View v) {
        holder.ingame.loader.closeDialog(DisplayType.TYPE_CENTER);
    }

    final MycardIngameResultListener holder;


}
