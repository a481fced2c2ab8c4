package com.welvaren.base.plugin.base.extension.customerservice;

import android.content.Context;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.thirdparty.HaiWaiAdapters;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.aihelp.AIHelpEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Customer service through the AIHelp entry. It keeps what the game and the login hand in (the
 * game's extra data, the user and the Firebase token) and sends it as the player's details before
 * the conversation opens.
 */
public class CustomerServiceCenter {
    private static final String TAG = "CustomerServiceCenter";

    /** Data the game handed in through doCustomerServiceCallback; sent with the player's details. */
    private static final Map<String, String> sParams = new HashMap<String, String>();
    private static String sSuid = "";
    private static String sFirebaseToken = "";

    /**
     * Opens the robot conversation for the role. The story node (the game's fourth argument) is
     * the entry the conversation starts from.
     */
    public static void showCustomerService(Context context, String serverId, String roleId, String storyNode) {
        AIHelpEntry entry = AIHelpEntry.getInstance();
        entry.updateAIHelpSDKInfo(roleId, serverId, AppInfo.getInstance().getAppVersion(), "", "", buildConfigs());
        entry.showAIHelpCustomer("1", "", storyNode == null ? "" : storyNode);
    }

    /**
     * Each unread-count change reaches the game as code 0 with unreadMessageCount.
     */
    public static void setListener(final SsjjHaiWaiListener listener) {
        if (listener == null) {
            return;
        }
        AIHelpEntry.getInstance().setUnReadMessageCountCallback(new AIHelpEntry.UnreadMessageCallback() {
            @Override
            public void onMessageCount(int n) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add("unreadMessageCount", String.valueOf(n));
                listener.onCallback(0, "unread message count", params);
            }
        });
    }

    public static void applyParams(Map<String, String> data) {
        if (data != null) {
            sParams.putAll(data);
        }
    }

    public static void updateLanguage(String language) {
        AIHelpEntry.getInstance().updateAiHelpLanguage(language);
    }

    /**
     * Called after the role logs in: keeps the user and fetches the Firebase token, so that the
     * support tool can reach this device.
     */
    public static void fetchFirebaseToken(Context context, UserInfo userInfo) {
        if (userInfo != null) {
            sSuid = userInfo.suid;
        }
        GoogleEntry.getInstance().getFirebaseData(new Callback() {
            @Override
            public void onCallback(int code, String msg, ThirdPartyResult result) {
                if (code == 0) {
                    String token = HaiWaiAdapters.toHaiWaiParams(result).get("firebaseToken");
                    sFirebaseToken = token == null ? "" : token;
                    Ut.logBaseI(TAG, "firebase token fetched");
                }
            }
        });
    }

    private static JSONObject buildConfigs() {
        JSONObject configs = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : sParams.entrySet()) {
                configs.put(entry.getKey(), entry.getValue());
            }
            configs.put("suid", sSuid);
            configs.put("firebaseToken", sFirebaseToken);
        } catch (Exception e) {
            Ut.logBaseI(TAG, "configs: " + e);
        }
        return configs;
    }
}
