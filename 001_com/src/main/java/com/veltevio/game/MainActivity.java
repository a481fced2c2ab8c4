package com.veltevio.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.lib.sdk.FNCallback;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.tool.google_ad.FNToolAdapter;
import com.lanvelor.fnsdk.tool.topon_adv_sea.AdvTopOn;
import com.lanvelor.fnsdk.platform.FNPlatInternalMgr;
import com.lanvelor.fnsdk.platform.FNSpecialAdapterHK;
import com.veltevio.flplatform.core.IUserSystem;
import com.veltevio.flplatform.core.NativeHandle;
import com.veltevio.flplatform.util.frameworks.LogUtil;
import com.veltevio.flplatform.view.AlertDialogUtil;
import com.veltevio.xxl.x7.BuildConfig;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The launcher activity. A game message is one JSON object {"what": code, "obj": value}: code is a
 * NativeHandle code and obj its payload (a JSON object stays a JSONObject, anything else becomes a
 * String, absent or null stays null). Replies to the game go through callJS.
 */
public class MainActivity extends Cocos2dxActivity implements IUserSystem {
    private NativeHandle nativeHandle;

    // the game's tool plugins (google_ad, topon_adv_sea), registered once; FNSDK.init inits them
    static {
        FNSDK.addToolAdapter(new FNToolAdapter());
        FNSDK.addAdv(new AdvTopOn());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeCaller.setContext(this);
        // built here so that its messages run on the UI thread
        nativeHandle = new NativeHandle(this);
        FNSDK.addSpecialAdapter(new FNSpecialAdapterHK());
        FNSDK.init(this);
        // the platform SDK, with the game's id and key from the settings (meta-data com.lanvelor.fnsdk.clientId/clientKey)
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        params.add("clientId", FNPlatInternalMgr.getStringFnConfig("clientId"));
        params.add("clientKey", FNPlatInternalMgr.getStringFnConfig("clientKey"));
        SdkManager.getInstance().applicationInit(this, params);
        SdkManager.getInstance().init(this, params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onReStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        SdkManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SdkManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SdkManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by NativeCaller.call, on the engine's thread; the message runs on the UI thread.
     */
    public void handleMsg(String msg) throws JSONException {
        JSONObject json = new JSONObject(msg);
        Object obj = json.isNull("obj") ? null : json.get("obj");
        if (obj != null && !(obj instanceof JSONObject)) {
            obj = obj.toString();
        }
        nativeHandle.obtainMessage(json.getInt("what"), obj).sendToTarget();
    }

    @Override
    public void runRuntime() {
        // the release build has no runtime to run
        LogUtil.log("runRuntime");
    }

    @Override
    public void copyToClipBoard(String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * Answers {"what":105,"obj":"<channel name>"}; the channel name is the build's flavor.
     */
    @Override
    public void getChannelName() {
        try {
            callJS(new JSONObject().put("what", 105).put("obj", BuildConfig.FLAVOR).toString());
        } catch (JSONException e) {
            LogUtil.throwError("getChannelName " + e);
        }
    }

    /**
     * The engine wants its JS calls on the GL thread.
     */
    @Override
    public void callJS(final String methodJson) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.callBack(methodJson);
            }
        });
    }

    @Override
    public void executeCommand(JSONObject jsonObj) {
        LogUtil.log("command", String.valueOf(jsonObj));
    }

    @Override
    public void onGoPurchase(JSONObject msg) {
        LogUtil.log("pay", String.valueOf(msg));
    }

    @Override
    public void onGoSwitchUser() {
        SdkManager.getInstance().switchUser(this, new LoginReply(202));
    }

    @Override
    public void onGoLogin(JSONObject msg) {
        SdkManager.getInstance().login(this, new LoginReply(200));
    }

    /**
     * Shows the exit UI; its logout button ends the session and answers {"what":201,"obj":{"code":0,"msg":"logout"}}.
     */
    @Override
    public void onGoLogout() {
        SdkManager.getInstance().logout(this, new WelvarenLogoutListener() {
            @Override
            public void onLogout() {
                reply(201, 0, "logout", null);
            }
        });
    }

    /**
     * Sends {"what":what,"obj":{"code":code,"msg":msg,"params":{...}}} to the game.
     */
    private void reply(int what, int code, String msg, JSONObject params) {
        try {
            JSONObject obj = new JSONObject().put("code", code).put("msg", msg).put("params", params == null ? new JSONObject() : params);
            callJS(new JSONObject().put("what", what).put("obj", obj).toString());
        } catch (JSONException e) {
            LogUtil.throwError("reply " + e);
        }
    }

    /**
     * The login result of 200 and 202: code 0 with the Bundle's keys as params, 1 on failure (the
     * SDK's message), 2 on cancel.
     */
    private class LoginReply implements WelvarenDialogListener {
        private final int what;

        LoginReply(int what) {
            this.what = what;
        }

        @Override
        public void onComplete(Bundle values) {
            JSONObject params = new JSONObject();
            if (values != null) {
                for (String key : values.keySet()) {
                    try {
                        params.put(key, String.valueOf(values.get(key)));
                    } catch (JSONException e) {
                        LogUtil.throwError("login " + e);
                    }
                }
            }
            reply(what, 0, "login success", params);
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            reply(what, 1, e.getMessage(), null);
        }

        @Override
        public void onError(DialogError e) {
            reply(what, 1, e.getMessage(), null);
        }

        @Override
        public void onCancel() {
            reply(what, 2, "login cancel", null);
        }
    }

    @Override
    public void onGoPaySubs(JSONObject msg) {
        LogUtil.log("paySubs", String.valueOf(msg));
    }

    @Override
    public void invokeLog(JSONObject jsonObj) {
        LogUtil.log("log", String.valueOf(jsonObj));
    }

    /**
     * msg is {"func": name, "params": {key: value}}, a game SDK function and its parameters. Each
     * result goes back as {"what":220,"obj":{"func":name,"code":code,"msg":text,"params":{...}}}.
     */
    @Override
    public void onShowTool(JSONObject msg) {
        final String func = msg.optString("func");
        FNParam param = new FNParam();
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                param.put(key, params.optString(key));
            }
        }
        FNSDK.invoke(func, param, new FNCallback() {
            @Override
            public void onCallback(int code, String text, FNParam result) {
                try {
                    JSONObject obj = new JSONObject().put("func", func).put("code", code).put("msg", text)
                            .put("params", new JSONObject(result.toJson()));
                    callJS(new JSONObject().put("what", 220).put("obj", obj).toString());
                } catch (JSONException e) {
                    LogUtil.throwError("onShowTool " + e);
                }
            }
        });
    }

    /**
     * Starts the app anew from its launcher activity and closes this one.
     */
    @Override
    public void restart() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The exit dialog's OK leads to 190; Cancel only closes it.
     */
    @Override
    public void onExitGameDialog() {
        AlertDialogUtil.popExitGame(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nativeHandle.sendEmptyMessage(190);
            }
        }, null, null);
    }

    @Override
    public void onFinallyExitGame() {
        finish();
    }
}
