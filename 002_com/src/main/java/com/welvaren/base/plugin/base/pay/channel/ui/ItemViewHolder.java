/*
 * Builds one list row in code: a 32dp tall RelativeLayout with a gray title on the left and an 8dp
 * check icon on the right, both centered vertically. setChecked switches between a checked look,
 * with the icon shown and the title in the configured orange, and an unchecked look, with the icon
 * removed and the title back to gray.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.util.DensityUtils;

/*
* Layout structure
*
*  | TextView  ImageView(checked)|
*
* */

class ItemViewHolder {
    private RelativeLayout root;

    private TextView title;
    private ImageView checkIcon ;

    /**
     * One params field serves both children; each child gets a freshly created instance, so
     * reassigning it does not change the child already added.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public ItemViewHolder(Context context) {

        //Initialize the root view
       root = new RelativeLayout(context);
        // AbsListView params because the root is handed to a list view as a row.
        root.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context,32)
        ));


        //Add title.
        title = new TextView(context);
        title.setTextSize(12);
        title.setTextColor(Color.parseColor("#FF535353"));

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 8);
        root.addView(title,layoutParams);

        //Add the check icon: a checked icon
        checkIcon = new ImageView(context);
        checkIcon.setImageDrawable(ResourceUtils.loadDrawable(PayUiConfigLoader.DRAWABLE_NAME_SELECTED));

        layoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context,8),
                DensityUtils.dpToPx(context,8)
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DensityUtils.dpToPx(context,8);

        root.addView(checkIcon, layoutParams);


    }

    public RelativeLayout getRoot() {
        return root;
    }

    public void setTitle(String s) {
        title.setText(s);
    }
    
    public void setChecked(boolean checked){
        if (checked){
            checkIcon.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_ORANGE));
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
            checkIcon.setVisibility(View.GONE);
            // Same gray as the constructor sets, so unchecking restores the starting color.
            title.setTextColor(Color.parseColor("#FF535353"));
        }
    }

}
