package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.widget.TextView;

/**
 * Plain single-style text view of the custom skins.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }
}
