/*
 * Button listener that closes the dialog it belongs to, whichever button was pressed.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
