package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;

/**
 * Another name of OutlinedTextView (text drawn with a stroke).
 */
public class StrokeTextView extends OutlinedTextView {

    public StrokeTextView(Context context) {
        super(context);
    }
}
