package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each job from a game message through MainActivity and NativeHandle. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<String> game = new ArrayList<>();
    private MainActivity activity;

    /** Starts the manifest's launcher activity, as Android does. */
    static MainActivity launch() {
        Host.prepare();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        Cocos2dxJavascriptJavaBridge.game = game::add;
        activity = launch();
    }

    private void call(String msg) {
        NativeCaller.call(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelNameComesBackToTheGame() {
        call("{\"what\":105}");
        assertEquals("[g_nativeCaller.callback('{\"what\":105,\"obj\":\"oversea_tw_andr\"}');]", game.toString());
    }

    @Test
    public void replyReachesTheGameWithItsQuotesEscaped() {
        call("{\"what\":102,\"obj\":\"it's \\\"done\\\"\"}");
        assertEquals("[g_nativeCaller.callback('it\\'s \"done\"');]", game.toString());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        call("{\"what\":104,\"obj\":\"ROLE-42\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ROLE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void toastShowsTheText() {
        call("{\"what\":101,\"obj\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartStartsTheLauncherActivityAnewAndFinishes() {
        call("{\"what\":103}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
