package com.veltevio.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.lib.sdk.FNCallback;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.tool.google_ad.FNToolAdapter;
import com.lanvelor.fnsdk.tool.haiwai_huawei.FNHWHuaweiAdapter;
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
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * The launcher activity. A game message is one JSON object {"what": code, "obj": value}: code is a
 * NativeHandle code and obj its payload (a JSON object stays a JSONObject, anything else becomes a
 * String, absent or null stays null). Replies to the game go through callJS.
 */
public class MainActivity extends Cocos2dxActivity implements IUserSystem {
    private NativeHandle nativeHandle;

    // the game's tool plugins (google_ad, topon_adv_sea, haiwai_huawei), registered once; FNSDK.init inits them
    static {
        FNSDK.addToolAdapter(new FNToolAdapter());
        FNSDK.addToolAdapter(new FNHWHuaweiAdapter());
        FNSDK.addAdv(new AdvTopOn());
        // the store plugins (haiwai_huawei, haiwai_onestore, haiwai_samsung); each takes pay only when its setting is on
        FNSDK.addToolAdapter(new com.lanvelor.fnsdk.tool.haiwai_huawei.FNToolAdapter());
        FNSDK.addToolAdapter(new com.lanvelor.fnsdk.tool.haiwai_onestore.FNToolAdapter());
        FNSDK.addToolAdapter(new com.lanvelor.fnsdk.tool.haiwai_samsung.FNToolAdapter());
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

    /**
     * jsonObj is {"func": name, "params": {key: value}}, as in the tool message; each result goes back
     * as {"what":250,"obj":{"func":name,"code":code,"msg":text,"params":{...}}}.
     */
    @Override
    public void executeCommand(JSONObject jsonObj) {
        invokeFunc(250, jsonObj);
    }

    /**
     * msg holds the order, one key a WelvarenTradeInfo field: sku, serverId, roleId, roleLevel,
     * callbackInfo, money, productName, currencyCode (strings) and isShowMC (boolean). The SDK's
     * pay path shows the chooser, the channel list or the store; it answers the game nothing.
     */
    @Override
    public void onGoPurchase(JSONObject msg) {
        WelvarenTradeInfo trade = new WelvarenTradeInfo();
        trade.sku = msg.optString("sku");
        trade.serverId = msg.optString("serverId");
        trade.roleId = msg.optString("roleId");
        trade.roleLevel = msg.optString("roleLevel");
        trade.callbackInfo = msg.optString("callbackInfo");
        trade.money = msg.optString("money");
        trade.productName = msg.optString("productName");
        trade.currencyCode = msg.optString("currencyCode");
        trade.isShowMC = msg.optBoolean("isShowMC");
        SdkManager.getInstance().pay(this, trade, null);
    }

    /** The platform's switch user; its result goes back as the login's does, with what 202. */
    @Override
    public void onGoSwitchUser() {
        SdkManager.getInstance().switchUser(this, loginListener(202));
    }

    /**
     * The platform's login; its result goes back as {"what":200,"obj":{"code":code,"msg":text,"params":{...}}}:
     * 0 with the login Bundle's keys, 1 on an error, 2 when the player cancels.
     */
    @Override
    public void onGoLogin(JSONObject msg) {
        SdkManager.getInstance().login(this, loginListener(200));
    }

    private WelvarenDialogListener loginListener(final int what) {
        return new WelvarenDialogListener() {
            @Override
            public void onComplete(Bundle values) {
                reply(what, 0, null, values);
            }

            @Override
            public void onWelvarenException(WelvarenException e) {
                reply(what, 1, e.getMessage(), null);
            }

            @Override
            public void onError(DialogError e) {
                reply(what, 1, String.valueOf(e), null);
            }

            @Override
            public void onCancel() {
                reply(what, 2, "cancel", null);
            }
        };
    }

    private void reply(int what, int code, String text, Bundle values) {
        try {
            JSONObject params = new JSONObject();
            if (values != null) {
                for (String key : values.keySet()) {
                    params.put(key, String.valueOf(values.get(key)));
                }
            }
            JSONObject obj = new JSONObject().put("code", code).put("msg", text).put("params", params);
            callJS(new JSONObject().put("what", what).put("obj", obj).toString());
        } catch (JSONException e) {
            LogUtil.throwError("reply " + e);
        }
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


    @Override
    public void onGoPaySubs(JSONObject msg) {
        onGoPurchase(msg);
    }

    /**
     * jsonObj is {"func": name, "params": {key: value}}, as in the tool message: an hw_api_log* function
     * of the game SDK and its parameters. The log functions answer nothing.
     */
    @Override
    public void invokeLog(JSONObject jsonObj) {
        invokeFunc(230, jsonObj);
    }

    /**
     * msg is {"func": name, "params": {key: value}}, a game SDK function and its parameters. Each
     * result goes back as {"what":220,"obj":{"func":name,"code":code,"msg":text,"params":{...}}}.
     */
    @Override
    public void onShowTool(JSONObject msg) {
        invokeFunc(220, msg);
    }

    /**
     * Hands {"func", "params"} to the game SDK and answers each result under the message's code.
     */
    private void invokeFunc(final int what, JSONObject msg) {
        final String func = msg.optString("func");
        FNParam param = new FNParam();
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject value = params.optJSONObject(key);
                if (value != null) {
                    // a nested object (e.g. the arguments of hw_api_invoke) goes as a parameter bag
                    SsjjFNParams bag = new SsjjFNParams();
                    bag.fromJson(value.toString());
                    param.putObj(key, bag);
                } else {
                    param.put(key, params.optString(key));
                }
            }
        }
        FNSDK.invoke(func, param, new FNCallback() {
            @Override
            public void onCallback(int code, String text, FNParam result) {
                try {
                    JSONObject values = new JSONObject(result.toJson());
                    // object results: a parameter bag as a JSON object, a picture as a PNG data URL
                    for (Map.Entry<String, Object> entry : result.mapObj().entrySet()) {
                        Object value = entry.getValue();
                        if (value instanceof SsjjFNParams) {
                            value = new JSONObject(((SsjjFNParams) value).toJson());
                        } else if (value instanceof Bitmap) {
                            ByteArrayOutputStream png = new ByteArrayOutputStream();
                            ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
                            value = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
                        } else if (value != null) {
                            value = String.valueOf(value);
                        }
                        values.put(entry.getKey(), value == null ? JSONObject.NULL : value);
                    }
                    JSONObject obj = new JSONObject().put("func", func).put("code", code).put("msg", text)
                            .put("params", values);
                    callJS(new JSONObject().put("what", what).put("obj", obj).toString());
                } catch (JSONException e) {
                    LogUtil.throwError(func + " " + e);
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
