/*
 * Turns each HFGameListener event into a numbered callback on an SsjjHaiWaiListener. Resource
 * loading start, finish and error map to 101, 102 and 103, log data to 104, enter to 105, stop to
 * 106, restart to 107, game error to 108 and exit to 109. A failure to open maps to code 1. Every
 * handler does nothing when the listener is null. String arguments are dropped unless a handler
 * copies them into the params.
 */
package com.welvaren.base.plugin.base.extension.hf;

import com.welvaren.base.plugin.base.extension.hf.webview.HFGameFunc;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

import org.json.JSONException;
import org.json.JSONObject;

class HFGameCallbackAdapter implements HFGameFunc.HFGameListener {

    /**
     * Can be null; every handler checks it before calling.
     */
    final SsjjHaiWaiListener listener;

    HFGameCallbackAdapter(SsjjHaiWaiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResLoadStart(String s) {
        if (listener != null) {
            listener.onCallback(101, "hfgame load res start", new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onResLoadFinish(String s) {
        if (listener != null) {
            listener.onCallback(102, "hfgame load res finish", new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onResLoadError(String errorCode, String errorMsg) {
        if (listener != null) {
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("hFGameErrorCode", errorCode);
            params.add("hFGameErrorMsg", errorMsg);
            // The error code and message go out unchanged under these two keys.
            listener.onCallback(103, "hfgame loads res error", params);
        }
    }

    @Override
    public void onLogData(String s) {
        if (listener != null) {
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("data", s);
            // gameId is the static id from the most recent launchGame call, even one whose lookup
            // failed.
            params.add("hFGameId", HFGameManager.gameId);
            listener.onCallback(104, "log data", params);
        }
    }

    @Override
    public void onEnter(String s) {
        if (listener != null) {
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            // The event argument is forwarded as the role id.
            params.add("hfGameRoleId", s);
            listener.onCallback(105, "enter game", params);
        }
    }

    @Override
    public void onStop(String s) {
        if (listener != null) {
            listener.onCallback(106, "stop game", new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onReStart(String s) {
        if (listener != null) {
            listener.onCallback(107, "stop game", new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onError(String s) {
        if (listener != null) {
            listener.onCallback(108, "game error", new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onExit(String json) {
        // If the JSON is valid, hFGameId is added to it and the object is re-serialised under
        // hFGameExitInfo. For example, {"score":5} with gameId g1 goes out holding both score and
        // hFGameId. Null or unparseable JSON falls through to code 109 with empty params.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("hFGameId", HFGameManager.gameId);
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add("hFGameExitInfo", jsonObject.toString());
                if (listener != null) {
                    listener.onCallback(109, "onHFGameExit", params);
                }
                // Returning here stops the fallback callback below from firing a second time.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onCallback(109, "onHFGameExit", new SsjjHaiWaiParams());
        }
    }

    @Override
    public void onWebError(String s) {
        if (listener != null) {
            // The message argument is dropped. launchGame reaches this for an empty or unknown
            // game id, so the listener sees only code 1 "open failed".
            listener.onCallback(1, "open failed", new SsjjHaiWaiParams());
        }
    }
}
