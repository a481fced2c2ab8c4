/*
 * Static entry point for the game feature. loadGameInfo posts the user's uid to the game-info URL,
 * and HFGameInfoCallback fills gameMap from the reply. startGame wraps the listener in an
 * HFGameCallbackAdapter, looks the game up in gameMap, builds its URL, stores the adapter and id
 * in static fields, and opens HFGameActivity. Starting a game before the list has loaded, or with
 * an unknown id, ends in onWebError. getCallback lets other classes fetch the adapter of the game
 * currently open.
 */
package com.welvaren.base.plugin.base.extension.hf;

import android.app.Activity;
import android.content.Context;

import com.welvaren.base.plugin.base.extension.hf.webview.HFGameFunc;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 海外游戏管理类
 */
public class HFGameManager {

    /**
     * 海外游戏列表的Map，key:游戏id，value:HFGameInfo
     */
    final static Map<String, HFGameInfo> gameMap = new HashMap<>();

    /**
     * Replaced only when a game URL resolves, so a failed start keeps the previous game's adapter.
     */
    private static HFGameFunc.HFGameListener callback;

    /**
     * Set before the lookup in launchGame, so it holds the last requested id even when that id was
     * not found.
     */
    static String gameId;

    public static void loadGameInfo(Context context, final SsjjHaiWaiListener listener) {
        Request request = new Request.RequestBuilder().setUrl(UrlConfig.sGetHFGameInfoUrl)
                                                      .addParam("uid", BaseLoginAdapterImpl.getInstance().getUserInfo().suid)
                                                      .setMethod(Request.HttpMethod.POST)
                                                      .build();
        // Headers must be applied before enqueue, because the request is sent as built.
        AppInfo.getInstance().applyHeaders(request, "");

        // The call is asynchronous; the listener is answered later from HFGameInfoCallback,
        // possibly after this method returns.
        HttpHelper.createDefault().enqueue(request, new HFGameInfoCallback(listener));
    }

    /**
     * Reads hFGameId, hFGameChapter and hFGameMode from the params.
     */
    public static void startGame(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        launchGame(context, params, new HFGameCallbackAdapter(listener));
    }

    public static HFGameFunc.HFGameListener getCallback() {
        return callback;
    }

    private static void launchGame(Context context, SsjjHaiWaiParams params, HFGameFunc.HFGameListener gameCallback) {
        String gameId = params.get("hFGameId");
        String chapter = params.get("hFGameChapter");
        String mode = params.get("hFGameMode");
        if (Ut.isStringEmpty(gameId)) {
            if (gameCallback != null) gameCallback.onWebError("hf gameId cannot be empty");
            return;
        }

        // Assigned before resolution so the adapter's log and exit callbacks can attach this id.
        HFGameManager.gameId = gameId;
        String url = resolveGameUrl(gameId, chapter, mode);
        if (!Ut.isStringEmpty(url)) {
            callback = gameCallback;
            // The context must be an Activity or the cast throws. The map lookup cannot be null
            // here, because a non-empty URL comes only from an existing entry.
            HFGameActivity.open((Activity) context, url, gameMap.get(HFGameManager.gameId).getHorizontal());
        } else {
            // Both an id missing from gameMap and an entry with an empty link give "" and end
            // here.
            if (gameCallback != null) gameCallback.onWebError("hf game id does not exist");
        }
    }

    private static String resolveGameUrl(String gameId, String chapter, String mode) {
        // Returning "" rather than null lets the caller test the result with a single emptiness
        // check.
        if (Ut.isStringEmpty(gameId) || gameMap.get(gameId) == null) {
            return "";
        }

        return gameMap.get(gameId).buildGameUrl(chapter, mode);
    }
}
