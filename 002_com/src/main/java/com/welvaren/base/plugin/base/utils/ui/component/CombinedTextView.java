package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;

/**
 * LinkTextView under the names its callers use.
 */
public class CombinedTextView extends LinkTextView {

    public CombinedTextView(Context context) {
        super(context);
    }

    public void appendClickableText(String text, int color, OnClickListener listener) {
        appendLink(text, color, listener);
    }
}
