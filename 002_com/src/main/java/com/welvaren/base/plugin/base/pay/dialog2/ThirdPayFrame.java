/*
 * Dialog host that finishes the owning ThirdPayProxy's activity right after showing itself, so the
 * host screen closes once the dialog is up.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.app.Activity;

class ThirdPayFrame extends PayDialogHost {

    final ThirdPayProxy owner;

    ThirdPayFrame(ThirdPayProxy proxy, Activity activity) {
        super(activity);
        owner = proxy;
    }

    @Override
    public void show() {
        super.show();
        owner.getActivity().finish();
    }
}
