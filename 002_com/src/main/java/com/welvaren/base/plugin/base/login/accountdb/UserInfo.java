/*
 * Holds one account's login session as public string fields and moves it between JSON, an Android
 * Bundle and a masked display name. fromJson reads a mix of snake_case and camelCase keys and
 * fills missing ones with "". toJson and toBundle write back only some of the fields, so a JSON
 * round trip resets isNewUser, userType and isNewGameUser to "" and leaves isNewTempUser at its
 * default. The account checks work on username and isTmpAccount: a temp account needs the exact
 * value "yes", a third-party account is spotted by a tag substring, and masking hides part of the
 * text before the first "@".
 */
package com.welvaren.base.plugin.base.login.accountdb;

import android.os.Bundle;

import com.welvaren.utils.Ut;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo {

    /**
     * isThirdPartyAccount matches these as plain substrings anywhere in username, so their order
     * changes only which tag is found first, not the result.
     */
    private static String[] thirdPartyTags = {"@google", "@facebook", "@apple", "@vk", "@twitter", "@huawei"};

    /**
     * Every field starts non-null, so methods that call username.contains work on a fresh
     * instance; isNewTempUser, isNewGameUser and mailStatus start at "0", the rest at "".
     */
    public UserInfo() {
        suid = "";
        username = "";
        accessToken = "";
        autoStr = "";
        timestamp = "";
        expiresIn = "";
        signStr = "";
        suidSignStr = "";
        targetServerId = "";
        comeFrom = "";
        isTmpAccount = "";
        warnTmpUserBindMinTime = "";
        source = "";
        isNewUser = "";
        userType="";
        isNewTempUser="0";
        isNewGameUser="0";
        mailStatus = "0";
    }

    public String suid;
    public String username;
    public String accessToken;
    public String autoStr;
    public String timestamp;
    public String expiresIn;
    public String signStr;
    public String suidSignStr;
    public String targetServerId;
    public String comeFrom;
    public String isTmpAccount; // yes为临时账号
    public String warnTmpUserBindMinTime;
    public String source;
    public String isNewUser;//是否为新用户
    public String userType;//用户类型
    public String isNewTempUser;//是否新临时用户
    public String isNewGameUser;//是否为当前游戏的新用户
    public String mailStatus;//邮箱状态

    // 是否临时账号
    public boolean isTempAccount() {
        // The test is case-sensitive, so "YES" or "true" count as not temporary. A null field
        // gives false rather than an exception, because the literal is the receiver.
        return "yes".equals(isTmpAccount);
    }

    public boolean isThirdPartyAccount() {
        boolean b = false;
        for (String thirdPartyTag : thirdPartyTags) {
            if(this.username.contains(thirdPartyTag)){
                b = true;
                break;
            }
        }
        return b;
    }

    public boolean hasCredentials() {
        // Both suid and username must pass Ut.isStringValue; the tokens and signatures play no
        // part in this check.
        return Ut.isStringValue(suid) && Ut.isStringValue(username);
    }

    /**
     * 获取脱敏的用户名
     * 规则：
     * 临时账号、为空或不含@的，直接返回
     * 前缀长度为1-3的，隐藏最后一位
     * 前缀长度为4-6的，隐藏中间两位
     * 前缀长度为7-9的，隐藏中间三位
     * 前缀长度大于9的，隐藏中间四位
     */
    public String getMaskedUsername() {
        if (Ut.isStringEmpty(username) || !username.contains("@")) {
            return username; //为空，或者用户名不含@，不屏蔽
        }
        if (isTempAccount()) {
            return username; //临时账号，直接返回
        }
        // pre is everything before the first "@"; only its length picks the rule, and the replaced
        // range always lies inside it, so the domain is never masked.
        String pre = username.substring(0, username.indexOf("@"));
        String replace;
        int count;
        int startIndex;
        // Worked lengths: "ab@x" gives startIndex 1 and becomes "a*@x"; "abcdef@x" gives
        // startIndex 6-1-2=3 and becomes "abc**f@x"; a 7-character prefix keeps two at each end
        // ("ab***fg"); a 10-character one keeps three at each end ("abc****hij").
        if (pre.length() <= 3) {
            //隐藏最后一位
            count = 1;
            startIndex = pre.length() - count;
            replace = "*";
        } else if (pre.length() <= 6) {
            //隐藏中间两位
            count = 2;
            startIndex = pre.length() - 1 - count;
            replace = "**";
        } else if (pre.length() <= 9) {
            //隐藏中间三位
            count = 3;
            startIndex = pre.length() - 2 - count;
            replace = "***";
        } else {
            //隐藏中间四位
            count = 4;
            startIndex = pre.length() - 3 - count;
            replace = "****";
        }
        int endIndex = startIndex + count;
        StringBuilder sb = new StringBuilder(username);
        // An empty prefix, as in "@x.com", makes startIndex -1 under the first rule, so the name
        // comes back unmasked instead of replace throwing.
        if (startIndex < 0 || endIndex >= username.length()) {
            return username;
        }
        sb.replace(startIndex, endIndex, replace);
        return sb.toString();
    }


    /**
     * A null attr yields a default instance, but a JSONException from any getString drops the
     * partly filled object and returns null, so callers must handle both. isNewTempUser is never
     * read and keeps "0", while isNewGameUser and mailStatus become "" rather than "0" when their
     * keys are absent.
     */
    public static UserInfo fromJson(JSONObject attr) {
        UserInfo userInfo = new UserInfo();
        if (attr != null) {
            try {
                userInfo.suid = attr.has("suid") ? attr.getString("suid") : "";
                userInfo.username = attr.has("username") ? attr.getString("username") : "";
                userInfo.accessToken = attr.has("access_token") ? attr.getString("access_token") : "";
                userInfo.autoStr = attr.has("autoStr") ? attr.getString("autoStr") : "";
                userInfo.timestamp = attr.has("timestamp") ? attr.getString("timestamp") : "";
                userInfo.expiresIn = attr.has("expires_in") ? attr.getString("expires_in") : "";
                userInfo.signStr = attr.has("signStr") ? attr.getString("signStr") : "";
                userInfo.suidSignStr = attr.has("suidSignStr") ? attr.getString("suidSignStr") : "";
                userInfo.targetServerId = attr.has("targetServerId") ? attr.getString("targetServerId")
                        : "";
                userInfo.comeFrom = attr.has("comeFrom") ? attr.getString("comeFrom") : "";
                userInfo.isTmpAccount = attr.has("is_tmp_account") ? attr.getString("is_tmp_account")
                        : "";
                userInfo.warnTmpUserBindMinTime = attr.has("warn_tmp_user_bind_min_time") ? attr.getString("warn_tmp_user_bind_min_time")
                        : "";
                userInfo.source = attr.has("source") ? attr.getString("source") : "";
                userInfo.isNewUser = attr.has("isNewUser") ? attr.getString("isNewUser") : "";
                userInfo.userType = getStringOrEmpty(attr, "user_type");
                userInfo.isNewGameUser = getStringOrEmpty(attr, "is_new_game_user");
                userInfo.mailStatus = getStringOrEmpty(attr, "mail_status");
            } catch (JSONException e) {
                e.printStackTrace();
                userInfo = null;
            }
        }
        return userInfo;
    }

    /**
     * Writes 14 keys, leaving out isNewUser, userType, isNewTempUser and isNewGameUser. The "" +
     * prefix turns a null field into the text "null" instead of letting put drop the key.
     */
    public JSONObject toJson() {
        JSONObject attr = new JSONObject();
        try {
            attr.put("suid", "" + suid);
            attr.put("username", "" + username);
            attr.put("access_token", "" + accessToken);
            attr.put("autoStr", "" + autoStr);
            attr.put("timestamp", "" + timestamp);
            attr.put("expires_in", "" + expiresIn);
            attr.put("signStr", "" + signStr);
            attr.put("suidSignStr", "" + suidSignStr);
            attr.put("targetServerId", "" + targetServerId);
            attr.put("comeFrom", "" + comeFrom);
            attr.put("is_tmp_account", "" + isTmpAccount);
            attr.put("warn_tmp_user_bind_min_time", "" + warnTmpUserBindMinTime);
            attr.put("source", "" + source);
            attr.put("mail_status", "" + mailStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attr;
    }

    /**
     * Writes the same keys as toJson plus is_new_game_user, 15 in all; isNewUser, userType and
     * isNewTempUser are not carried, and nulls again become "null".
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("suid", "" + suid);
        bundle.putString("username", "" + username);
        bundle.putString("access_token", "" + accessToken);
        bundle.putString("autoStr", "" + autoStr);
        bundle.putString("timestamp", "" + timestamp);
        bundle.putString("expires_in", "" + expiresIn);
        bundle.putString("signStr", "" + signStr);
        bundle.putString("suidSignStr", "" + suidSignStr);
        bundle.putString("targetServerId", "" + targetServerId);
        bundle.putString("comeFrom", "" + comeFrom);
        bundle.putString("is_tmp_account", "" + isTmpAccount);
        bundle.putString("warn_tmp_user_bind_min_time", "" + warnTmpUserBindMinTime);
        bundle.putString("source", "" + source);
        bundle.putString("is_new_game_user", "" + isNewGameUser);
        bundle.putString("mail_status", "" + mailStatus);
        return bundle;
    }

    /**
     * Uses the same has-then-getString pattern as the inline reads above; a present key still
     * reaches getString, so its JSONException goes to fromJson's catch.
     */
    private static String getStringOrEmpty(JSONObject object, String key) throws JSONException{
        return object.has(key) ? object.getString(key) : "";
    }

    @Override
    public String toString() {
        // Lists all 18 fields, including the ones toJson and toBundle leave out, under a mix of
        // field names and wire keys.
        return "UserInfo{" +
                "suid='" + suid + '\'' +
                ", username='" + username + '\'' +
                ", access_token='" + accessToken + '\'' +
                ", autoStr='" + autoStr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", expires_in='" + expiresIn + '\'' +
                ", signStr='" + signStr + '\'' +
                ", suidSignStr='" + suidSignStr + '\'' +
                ", targetServerId='" + targetServerId + '\'' +
                ", comeFrom='" + comeFrom + '\'' +
                ", is_tmp_account='" + isTmpAccount + '\'' +
                ", warn_tmp_user_bind_min_time='" + warnTmpUserBindMinTime + '\'' +
                ", source='" + source + '\'' +
                ", isNewUser='" + isNewUser + '\'' +
                ", userType='" + userType + '\'' +
                ", isNewTempUser='" + isNewTempUser + '\'' +
                ", is_new_game_user='" + isNewGameUser + '\'' +
                ", mail_status='" + mailStatus + '\'' +
                '}';
    }
}
