/*
 * A ListView meant to sit inside a scrolling parent; it measures tall enough to show every row
 * instead of scrolling itself.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 参见Listview对于onMeasure的重写，以及其对父类控件的高度限制
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with a very large size lets ListView add up every row height. Shifting right by
        // 2 keeps the size clear of the two high bits a MeasureSpec uses for its mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
