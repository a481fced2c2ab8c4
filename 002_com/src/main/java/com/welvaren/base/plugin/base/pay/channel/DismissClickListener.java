/*
 * Click handler for the success dialog; it first closes the centered result dialog and then calls
 * show() on the same payment dialog, in that order.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

import com.welvaren.base.plugin.base.channel.DisplayType;

class DismissClickListener implements View.OnClickListener {


    DismissClickListener(MycardIngameResultListener mycardIngameResultListener) {
        this.holder = mycardIngameResultListener;
    }

    @Override
    public void onClick(View v) {
        holder.ingame.loader.closeDialog(DisplayType.TYPE_CENTER);
        holder.ingame.loader.show();
    }

    final MycardIngameResultListener holder;


}
