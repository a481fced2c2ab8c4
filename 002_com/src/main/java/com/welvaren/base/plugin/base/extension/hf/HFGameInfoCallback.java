/*
 * Handles the response to the game-list request. It parses the body, and on code "0" with
 * non-empty content it rebuilds HFGameManager.gameMap from the content array, then reports code 0
 * with the raw content string under hFGameInfo. A non-zero code, empty content, malformed JSON or
 * a network failure each report code 1 with null params. The map is cleared only once an array has
 * been read, so a failed request keeps the previously loaded games available to startGame.
 */
package com.welvaren.base.plugin.base.extension.hf;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HFGameInfoCallback extends HttpCallback {
    final SsjjHaiWaiListener listener;

    HFGameInfoCallback(SsjjHaiWaiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response response) {
        try {
            JSONObject response_json = new JSONObject(response.getBody());
            // A missing code defaults to "-1", so it is treated as a failure.
            String code = Ut.getJsonString(response_json, "code", "-1");
            if ("0".equals(code)) {
                Ut.logBaseI("HFGameCenter", "get hf game info request successful");
                try {
                    String content = Ut.getJsonString(response_json, "content", "");
                    // Empty content reports failure and leaves the existing map untouched.
                    if (Ut.isStringEmpty(content)) {
                        if (listener != null) {
                            listener.onCallback(1, "get hf game info failed: content is null", null);
                        }
                    } else {
                        // When the array is null, the map is neither cleared nor refilled, yet
                        // success is still reported below.
                        JSONArray array = Ut.getJsonArray(response_json, "content");
                        if (array != null) {
                            // Clearing first drops games the server no longer lists. If
                            // getJSONObject throws partway through, the map keeps only the entries
                            // read before the error and the catch reports code 1.
                            HFGameManager.gameMap.clear();
                            Ut.logBaseI("HFGameCenter", "clear hfGameMap");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject currentElement = array.getJSONObject(i);
                                HFGameInfo game = HFGameInfo.fromJson(currentElement);
                                // Entries with an empty id are skipped. A repeated id overwrites
                                // the earlier entry, so the last one in the array wins.
                                if (!Ut.isStringEmpty(game.getId())) {
                                    HFGameManager.gameMap.put(game.getId(), game);
                                    Ut.logBaseI("HFGameCenter", "add game id: " + game.getId() + ", game link: " + game.getLink());
                                }
                            }
                        }
                        // The listener gets the raw content string once the map is rebuilt, so a
                        // game it starts from this callback is found. A parse error above answers
                        // with code 1 instead.
                        if (listener != null) {
                            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                            params.add("hFGameInfo", content);
                            listener.onCallback(0, "get hf game info successful", params);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "get hf game info failed: " + e.getMessage(), null);
                    }
                }
            } else {
                // The server's content is logged alongside the code to help diagnose a rejected
                // request.
                Ut.logBaseE("HFGameCenter", "get hf game info request failed, code: " + code + ", content: " + Ut.getJsonString(response_json, "content", ""));
                if (listener != null) {
                    listener.onCallback(1, "get hf game info failed, code = " + code, null);
                }
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onCallback(1, "get hf game info failed: " + e.getMessage(), null);
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        if (listener != null) {
            // Transport-level failures end in the same code 1 as server-side errors, so the
            // listener cannot tell them apart by code.
            listener.onCallback(1, "get hf game info failed: " + exception.getMessage(), null);
        }
    }
}
