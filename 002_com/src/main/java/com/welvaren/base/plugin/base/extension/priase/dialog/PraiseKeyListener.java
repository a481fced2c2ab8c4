/*
 * Throttles the back key for the guide dialog: an event is consumed only if at least 1000 ms have
 * passed since the last consumed one, and other events fall through to the dialog's default
 * handling. Example: an event at 0 ms is consumed, one at 400 ms is not, and one at 1500 ms is
 * consumed again; the key action is not checked, so down and up events both count.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PraiseKeyListener implements DialogInterface.OnKeyListener {

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && ((System.currentTimeMillis() - PraiseGuideDialog.lastKeyTime) >= 1000)) {
            PraiseGuideDialog.lastKeyTime = System.currentTimeMillis();
            isConsumed = true;
        }
        return isConsumed;
    }
}
