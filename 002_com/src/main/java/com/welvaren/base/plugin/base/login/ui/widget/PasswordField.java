/*
 * Builds the password input row on BaseInputView: a translated label, a show/hide ToggleButton
 * whose background follows its checked state, and masked input capped at 32 characters. The toggle
 * starts unchecked to match the masked input type. PasswordToggleListener switches the input type
 * each time the toggle flips.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.LayoutParamsUtils;

public class PasswordField extends BaseInputView {
    public ToggleButton toggleButton;

    public PasswordField(Context context) {
        super(context);
        label.setText(LanguageUtils.translate("密    碼"));

        ToggleButton tb = new ToggleButton(context);

        Drawable bg = ResourceUtils.loadStateSelector("base_login_btn_psw_hide.png", "base_login_btn_psw_show.png", android.R.attr.state_checked);
        LinearLayout.LayoutParams p = LayoutParamsUtils.createLinearLayoutParams(context, bg, 36.0F);
        p.leftMargin = DimenUtils.dpToPx(context, 2.0F);
        p.rightMargin = DimenUtils.dpToPx(context, 1.0F);
        tb.setLayoutParams(p);
        tb.setBackgroundDrawable(bg);
        // Empty on and off texts stop the ToggleButton from drawing its default label over the
        // image.
        tb.setTextOn("");
        tb.setTextOff("");

        this.toggleButton = tb;
        container.addView(this.toggleButton);
        // Unchecked agrees with the masked input type set just below.
        this.toggleButton.setChecked(false);
        // 129 = text | textPassword (masked input)
        editText.setInputType(129);
        editText.setTypeface(Typeface.DEFAULT);

        // The listener is attached after setChecked(false), so that initial call does not trigger
        // it.
        this.toggleButton.setOnCheckedChangeListener(new PasswordToggleListener(this));

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
    }
}
