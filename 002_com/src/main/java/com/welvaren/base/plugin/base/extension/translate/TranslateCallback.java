/*
 * Receives either the parsed JSON reply of a translation request or an error message.
 */
package com.welvaren.base.plugin.base.extension.translate;

import org.json.JSONObject;

/**
 * @Package com.welvaren.base.plugin.base.extension.translate
 */

public interface TranslateCallback {
    void onResult(JSONObject content);
    void onError(String errorMsg);
}
