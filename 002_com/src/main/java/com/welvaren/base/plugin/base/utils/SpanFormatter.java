package com.welvaren.base.plugin.base.utils;

import android.text.SpannableStringBuilder;
import android.text.SpannableString;

/**
 * String.format for one spannable argument: the first "%s" of the template is replaced by the
 * argument with its spans kept.
 */
public class SpanFormatter {

    public static CharSequence format(String template, SpannableString arg) {
        if (template == null) {
            return arg;
        }
        int index = template.indexOf("%s");
        if (index < 0 || arg == null) {
            return template;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(template);
        builder.replace(index, index + 2, arg);
        return builder;
    }
}
