/*
 * Wraps a RelativeLayout that the constructor adds to layoutAll, inherited from ViewBase, with
 * WRAP_CONTENT frame parameters. Subclasses fill parentLayout, empty it with clearAllViews and
 * resize it with setViewSize.
 */
package com.welvaren.base.plugin.base.login.customui.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.login.ui.ViewBase;

public class LayoutContainer extends ViewBase {

    public final RelativeLayout parentLayout;

    protected RelativeLayout.LayoutParams mRelativeParams;
    protected FrameLayout.LayoutParams mFrameParams;
    protected LinearLayout.LayoutParams mLinearParams;

    public LayoutContainer(Context context) {
        super(context);
        parentLayout = new RelativeLayout(context);
        // WRAP_CONTENT in both directions until setViewSize changes it.
        mFrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutAll.addView(parentLayout, mFrameParams);
    }

    protected void clearAllViews() {
        if (parentLayout != null) {
            // Only the children are removed; parentLayout itself stays attached to layoutAll.
            parentLayout.removeAllViews();
        }
    }

    protected void setViewSize(int width, int height) {
        // These are the parameters attached when the constructor added parentLayout. Width and
        // height may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        parentLayout.setLayoutParams(layoutParams);
    }
}
