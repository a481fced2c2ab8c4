/*
 * A TextView built up piece by piece from plain text and clickable links. All pieces are kept in
 * one SpannableStringBuilder, which is set again as the view's text after every append.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 超链接文本
 */

public class LinkTextView extends TextView {

    private SpannableStringBuilder builder;

    public LinkTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        builder = new SpannableStringBuilder();
        // LinkMovementMethod is needed so that taps on ClickableSpan ranges reach
        // LinkSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void appendText(String text) {
        builder.append(text);
        setText(builder);
    }

    public void appendLink(String text, int color, final OnClickListener listener) {
        builder.append(text);
        // Both spans cover exactly the text just appended. For example, with 5 characters already
        // in the builder and a 4-character link, the range is 5 to 9. EXCLUSIVE_EXCLUSIVE stops
        // later appends from extending the link.
        builder.setSpan(new LinkSpan(this, listener), builder.length() - text.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - text.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight hides the tint that is normally drawn over a tapped link.
        setHighlightColor(Color.parseColor("#00000000"));
        setText(builder);
    }

}
