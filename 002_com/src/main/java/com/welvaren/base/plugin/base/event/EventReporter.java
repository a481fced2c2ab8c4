/*
 * Declares the reporting contract for analytics events and has no implementation here. Free-form
 * methods take an event name and a SsjjHaiWaiParams bag. Each fixed-event method takes only a
 * Context plus, for some, the server, role, guide, level or order values to attach.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Reports analytics events: free events by name (to every tracker or to one), and the fixed
 * lifecycle, account, role and purchase events.
 */
public interface EventReporter {
    /**
     * The caller chooses the event name for free events. The Af, Fb and Firebase variants below
     * take exactly the same arguments as this one.
     */
    void logEvent(Context context, String eventName, SsjjHaiWaiParams params);

    void logAfEvent(Context context, String eventName, SsjjHaiWaiParams params);

    void logFbEvent(Context context, String eventName, SsjjHaiWaiParams params);

    void logFirebaseEvent(Context context, String eventName, SsjjHaiWaiParams params);

    void logInstallEvent(Context context);

    void logOpenGameEvent(Context context);

    void logLoginEvent(Context context);

    void logRegisterEvent(Context context);

    void logRegisterDeviceEvent(Context context);

    void logBindAccountEvent(Context context);

    void logBindEmailEvent(Context context);

    void logAgreeUserProtocolEvent(Context context);

    void logSelectServerEvent(Context context, String serverName);

    void logServerDeviceEvent(Context context, String serverName);

    void logCreateRoleEvent(Context context, String roleId, String roleName);

    void logRoleLoginEvent(Context context, String roleId, String roleName);

    void logFinishGuideEvent(Context context, String guideName);

    void logRoleLevelEvent(Context context, String level);

    void logPurchaseEvent(Context context, String orderId, String productName);
}
