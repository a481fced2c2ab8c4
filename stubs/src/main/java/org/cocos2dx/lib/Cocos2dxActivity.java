/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which the
 * game's MainActivity extends. The engine is not on Maven Central; only the members the project
 * calls are here. It draws nothing: the game's part is played by whoever receives
 * Cocos2dxJavascriptJavaBridge.evalString.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    /**
     * The engine runs the task on its GL thread. This stand-in has no GL thread: the task is queued
     * on the main looper, so it runs after the current message, as the engine's queue would.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
