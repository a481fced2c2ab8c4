package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;

/**
 * OutlinedTextView under the names its callers use: side line = outline, inside = fill colour.
 */
public class GraphicTextView extends OutlinedTextView {

    public GraphicTextView(Context context) {
        super(context);
    }

    public void setDrawSideLine(boolean draw) {
        setOutlined(draw);
    }

    public void setInSideUserColor(int color) {
        setTextFillColor(color);
    }

    public void setOutSideUserColor(int color) {
        setOutlineColor(color);
    }
}
