// Stand-in for the game SDK's AIHelp support tool (com.lanvelor.fnsdk.tool.aihelp), which
// AIHelpEntry reaches by reflection. There is no support service: a conversation is a plain dialog
// naming the entry and the player's details; opening it reads every message, so the unread count
// the callback hears becomes 0.
package com.lanvelor.fnsdk.tool.aihelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

public class AIHelpSDK {
    private static Context sContext;
    private static String sUser = "";
    private static String sLanguage = "";
    private static IUnReadMessageCountCallback sCallback;

    public static void init(Context context, String appId) {
        sContext = context;
    }

    public static void setUnReadMessageCountCallback(IUnReadMessageCountCallback callback) {
        sCallback = callback;
    }

    public static void updateUserInfo(String roleId, String serverId, String versionCode, String roleName, String tags, JSONObject configs) {
        sUser = "role " + roleId + ", server " + serverId;
    }

    public static void updateAiHelpLanguage(String language) {
        sLanguage = language;
    }

    public static void showConversationRobot(String entry) {
        show("Robot: " + entry);
    }

    public static void showConversationRobotAndHuman(String entry) {
        show("Robot and agent: " + entry);
    }

    public static void showConversationHuman(String param, String entry) {
        show("Agent: " + entry);
    }

    private static void show(String title) {
        if (sContext instanceof Activity) {
            new AlertDialog.Builder(sContext).setTitle(title).setMessage(sUser + " " + sLanguage).setPositiveButton("OK", null).show();
        }
        if (sCallback != null) {
            sCallback.onMessageCount(0);
        }
    }
}
