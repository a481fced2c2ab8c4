package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Reports analytics events. Most event kinds have overloads with no name, a name, a name plus a
 * string value, or a name plus params.
 */
public interface EventReporter {
    void recordEvent(Context context);

    void recordEvent(Context context, String name);

    void recordEvent(Context context, String name, String value);

    void recordEvent(Context context, String name, SsjjHaiWaiParams param);

    /** 开始计时事件 */
    void recordTimedEvent(Context context);

    void recordTimedEvent(Context context, String name);

    void recordTimedEvent(Context context, String name, String value);

    void recordTimedEvent(Context context, String name, SsjjHaiWaiParams param);

    void recordRoleEvent(Context context);

    void recordRoleEvent(Context context, String name);

    void recordRoleEvent(Context context, String name, String value);

    void recordRoleEvent(Context context, String name, SsjjHaiWaiParams param);

    /**
     * Retention events have no string-value overload.
     */
    void recordRetentionEvent(Context context);

    void recordRetentionEvent(Context context, String name);

    void recordRetentionEvent(Context context, String name, SsjjHaiWaiParams param);

    /**
     * Fixed lifecycle events that take no event name.
     */
    void recordInstall(Context context);

    void recordOpenGame(Context context);

    void recordRegisterDevice(Context context);

    void recordGameTime(Context context);
}
