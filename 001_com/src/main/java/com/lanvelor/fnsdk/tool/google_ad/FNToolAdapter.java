/*
 * Plugin adapter through which the host SDK reaches the rewarded-ad feature. Its only supported
 * function name, "func_google_show_reward_ad", is handed to the AdManager singleton along with the
 * caller's params and listener. init records the activity and starts the ads SDK through
 * AdManager, while login and logLoginFinish record the activity and the user id. Most remaining
 * host hooks have empty bodies.
 */
package com.lanvelor.fnsdk.tool.google_ad;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public class FNToolAdapter extends SsjjFNAdapter {
    /**
     * Last activity passed to init or login.
     */
    private Activity mActivity;

    public static final String FUNC_GOOGLE_PRE_AD = "func_google_pre_ad";
    /**
     * Keys AdManager uses for the reward amount and type in the code-102 reward callback.
     */
    public static final String PARAM_GOOGLE_REWARD_AMOUNT = "param_google_ad_rewardAmount";
    public static final String PARAM_GOOGLE_REWARD_NAME = "param_google_ad_rewardName";

    private static final String FUNC_GOOGLE_SHOW_AD = "func_google_show_reward_ad";

    /**
     * Stays "0" until logLoginFinish supplies a user id.
     */
    private String mUid = "0";

    /**
     * Reports support only for the show-ad name; any other name, null included, gives false.
     */
    @Override
    public boolean isSurportFunc(String func) {
        return FUNC_GOOGLE_SHOW_AD.equals(func);
    }

    @Override
    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        // Returns true as soon as the show is posted; the ad outcome arrives later through the
        // listener.
        if (FUNC_GOOGLE_SHOW_AD.equals(func)) {
            AdManager.getInstance().showAd(activity, params, listener);
            return true;
        } else if (FUNC_GOOGLE_PRE_AD.equals(func)) {

        }

        // Every other name is left to the superclass.
        return super.invoke(activity, func, params, listener);
    }

    @Override
    public void init(Activity activity, final SsjjFNInitListener listener) {
        LogUtil.i("tool: init -> " + FNToolConfig.fn_pluginTag);
        mActivity = activity;
        // Ads SDK start-up and the first ad preload happen here, and only on API level 19 or
        // higher.
        AdManager.getInstance().init(activity, listener);
    }

    @Override
    public void exit(SsjjFNExitListener listener) {
        LogUtil.i("tool: exit");
    }

    /**
     * From here on the overrides have empty bodies, so the plugin takes no part in accounts,
     * payment, sharing, role logging, exit dialogs or activity lifecycle events.
     */
    @Override
    public void setUserListener(SsjjFNUserListener listener) {

    }

    @Override
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {

    }

    @Override
    public void login(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void logLoginFinish(String uid) {
        mUid = uid;
        LogUtil.i("tool: logLoginFinish(" + uid + ")");
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void showUserCenter(Activity activity) {

    }

    @Override
    public void setOauthData(Activity activity, String oauthData) {

    }

    @Override
    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {

    }

    @Override
    public void share(Activity activity) {

    }

    @Override
    public void showGameCenter(Activity activity) {

    }

    @Override
    public void showBBS(Activity activity) {

    }

    @Override
    public void showFloatBar(Activity activity) {

    }

    @Override
    public void hideFloatBar(Activity activity) {

    }

    @Override
    public void logCreateRole(String server, String role_id, String role_name, String user_name) {

    }

    @Override
    public void logEnterGame(String server, String role_id, String role_name, String vip, String user_name) {

    }

    @Override
    public void logSelectServer(String server, String role_id, String user_name) {

    }

    @Override
    public void logRoleLevel(String server, String role_id) {

    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


}
