package com.welvaren.base.plugin.base.login.view.cancel.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the delete-account (cancel user) panel. The panel reports its close button and its final
 * confirmation to the listener set here.
 */
public abstract class BaseCancelUserView extends RelativeLayout {

    public interface CancelUserListener {
        void onClose();

        void onConfirm();
    }

    protected CancelUserListener cancelListener;

    public BaseCancelUserView(Context context) {
        super(context);
    }

    public void setCancelListener(CancelUserListener listener) {
        this.cancelListener = listener;
    }
}
