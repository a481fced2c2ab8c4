/*
 * A clickable text span that passes taps on its range to a View.OnClickListener and draws the link
 * with no underline.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 超链接点击事件，不显示下划线
 */
class LinkSpan extends ClickableSpan {

    final LinkTextView owner;
    final View.OnClickListener listener;

    LinkSpan(LinkTextView owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, tapping the span does nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the underline flag is changed, so the link color comes from another span, such as
        // the ForegroundColorSpan that LinkTextView adds.
        ds.setUnderlineText(false);
    }

}
