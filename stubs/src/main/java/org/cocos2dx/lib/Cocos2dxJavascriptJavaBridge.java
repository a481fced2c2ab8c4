/*
 * Stand-in for the Cocos2d-x JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge), through
 * which native code runs JS in the game. There is no JS engine here: each string is handed to the
 * receiver that plays the game's part (the start command and the tests set it).
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.function.Consumer;

public class Cocos2dxJavascriptJavaBridge {
    /** Who plays the game's part; null means the string is only logged. */
    public static Consumer<String> game;

    public static void evalString(String js) {
        Log.d("cocos", "evalString " + js);
        if (game != null) {
            game.accept(js);
        }
    }
}
