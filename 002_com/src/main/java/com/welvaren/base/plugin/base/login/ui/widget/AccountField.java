/*
 * Builds the account input row on BaseInputView, reusing its label, container and text field. It
 * sets a translated label and appends a square arrow button sized by screen orientation. Input is
 * capped at 50 characters. The up and down arrow images are both loaded here and kept in public
 * final fields, but only the down arrow is shown at first.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.utils.Ut;

public class AccountField extends BaseInputView {
    public final Drawable arrowUpIcon;
    public final Drawable arrowDownIcon;
    public final ImageButton arrowButton;

    /**
     * The default of true is overwritten in the constructor from Ut.isScreenLandscape.
     */
    public boolean landscape = true;

    public AccountField(Context context) {
        super(context);
        this.landscape = Ut.isScreenLandscape(context);
        label.setText(LanguageUtils.translate("帳    號"));
        ImageButton b = new ImageButton(context);
        // Both are overwritten below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int iconPadding = DimenUtils.dpToPx(context, 10);
        int sidePadding = DimenUtils.dpToPx(context, 10);
        // The button is 40 dp square in landscape and 35 dp square otherwise; the 10 dp padding on
        // every side shrinks the icon inside it.
        if (landscape) {
            lp.width = DimenUtils.dpToPx(context, 40);
            lp.height = DimenUtils.dpToPx(context, 40);
        } else {
            lp.width = DimenUtils.dpToPx(context, 35);
            lp.height = DimenUtils.dpToPx(context, 35);
        }

        b.setLayoutParams(lp);
        b.setPadding(sidePadding, iconPadding, sidePadding, iconPadding);
        this.arrowUpIcon = ResourceUtils.loadDrawableUncached("base_login_arrow_up_gray.png");
        this.arrowDownIcon = ResourceUtils.loadDrawableUncached("base_login_arrow_down_gray.png");

        b.setImageDrawable(this.arrowDownIcon);
        // A null background leaves only the arrow image drawn, without the default button frame.
        b.setBackgroundDrawable(null);
        b.setScaleType(ImageView.ScaleType.FIT_XY);

        this.arrowButton = b;
        container.addView(this.arrowButton);

        // setFilters replaces the whole filter array, so this 50-character limit is the only
        // filter left on the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }
}
