package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Third-party sign-in from the login view: the game's switch-user message (202) before any login
 * shows the login view; a sign-in button, the sign-in stand-in's answer (or the web page's, with the
 * test playing the browser's part), then the platform login on the stand-in server; the game gets
 * the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdSignInTest {
    // the login view's Google button and its row of the other sign-ins (Facebook, VK, Apple, Twitter, Huawei, guest)
    private static final int GOOGLE = 10105;
    private static final int OTHERS = 10106;
    private final List<String> game = new ArrayList<>();
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startShared();
        // the login module is a singleton of the process: start with nobody logged in, whatever ran before
        org.robolectric.util.ReflectionHelpers.setStaticField(com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl.class, "sInstance", null);
        org.robolectric.util.ReflectionHelpers.setField(com.welvaren.base.plugin.base.SdkManager.getInstance(), "mLoginAdapter", null);
        Cocos2dxJavascriptJavaBridge.game = game::add;
        activity = MainActivityTest.launch();
        settle();
    }

    /**
     * The login module is one per process, so the sign-ins run as a player does them: after each
     * login the game switches user, and the welcome-back view's switch button leads to the login
     * view again.
     */
    @Test
    public void eachSignInFromTheLoginViewLogsInOnThePlatform() throws Exception {
        // Google answers through the activity result; a cancelled sign-in stays on the login view
        call("{\"what\":202}");
        loginView().findViewById(GOOGLE).performClick();
        answer(Activity.RESULT_CANCELED);
        assertTrue(game.isEmpty());
        loginView().findViewById(GOOGLE).performClick();
        answer(Activity.RESULT_OK);
        JSONObject google = login();
        assertTrue(google.getString("username"), google.getString("username").endsWith("@google"));
        // the same Google account gives the same platform account
        switchUser();
        loginView().findViewById(GOOGLE).performClick();
        answer(Activity.RESULT_OK);
        assertEquals(google.getString("suid"), login().getString("suid"));

        // Facebook answers on the main looper
        switchUser();
        other(0).performClick();
        settle();
        assertTrue(login().getString("username").endsWith("@facebook"));

        // VK answers through the activity result, which reaches the login module through PlatLoginAdapter
        switchUser();
        other(1).performClick();
        answer(Activity.RESULT_OK);
        assertTrue(login().getString("username").endsWith("@vk"));

        // Huawei goes through the game SDK's Huawei plugin
        switchUser();
        other(4).performClick();
        settle();
        assertTrue(login().getString("username").endsWith("@huawei"));
        assertTrue(server.calls.contains("/user/huawei/login"));
    }

    /** A VK group joined while signed in to VK starts no VK sign-in, so the next VK sign-in logs in. */
    @Test
    public void vkSignInAfterJoiningTheGroupLogsIn() throws Exception {
        call("{\"what\":202}");
        other(1).performClick();
        answer(Activity.RESULT_OK);
        login();
        call("{\"what\":250,\"obj\":{\"func\":\"hw_api_joinVKGroup\",\"params\":{\"hw_param_vk_group_id\":\"12345\",\"hw_param_vk_group_link\":\"https://vk.com/x7\"}}}");
        game.clear();
        switchUser();
        other(1).performClick();
        answer(Activity.RESULT_OK);
        assertTrue(login().getString("username").endsWith("@vk"));
    }

    /**
     * Apple signs in through its web page in the SDK's web dialog (the stand-in server's, as the
     * setting names it): Cancel goes back to the login view, Continue redirects to the platform
     * with the identity token; the same Apple id gives the same account.
     */
    @Test
    public void appleSignInThroughItsWebPage() throws Exception {
        call("{\"what\":202}");
        other(2).performClick();
        web("Cancel");
        loginView();
        other(2).performClick();
        web("Continue");
        JSONObject apple = login();
        assertTrue(apple.getString("username").endsWith("@apple"));
        switchUser();
        other(2).performClick();
        web("Continue");
        assertEquals(apple.getString("suid"), login().getString("suid"));
    }

    /**
     * Twitter: the SDK asks the platform to initiate, opens the authorize page, whose form sends
     * the browser to the app's scheme with the verifier; the web dialog's close button cancels.
     */
    @Test
    public void twitterSignInThroughItsWebPage() throws Exception {
        call("{\"what\":202}");
        other(3).performClick();
        settle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "關閉").performClick();
        loginView();
        other(3).performClick();
        web("Authorize app");
        JSONObject twitter = login();
        assertTrue(twitter.getString("username").endsWith("@twitter"));
        switchUser();
        other(3).performClick();
        web("Authorize app");
        assertEquals(twitter.getString("suid"), login().getString("suid"));
    }

    /** One back press on the web dialog's page, reached through two links, goes back one page. */
    @Test
    public void aBackPressOnTheWebPageGoesBackOnePage() throws Exception {
        call("{\"what\":202}");
        other(3).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) find(dialog.getWindow().getDecorView(), null);
        String url = page.getUrl();
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(url + "&page=2");
        shadowOf(page).pushEntryToHistory(url + "&page=3");
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(url + "&page=2", page.getUrl());
        assertTrue(dialog.isShowing());
    }

    /** The browser's part: the web dialog's page loads, then a tap on its link or button. */
    private void web(String text) throws Exception {
        settle();
        WebView page = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
        assertTrue(Browser.load(page));
        settle();
        assertTrue(text, Browser.tap(page, text));
        settle();
        while (Browser.load(page)) {
            settle();
        }
    }

    /** The first WebView (text null) or view showing text. */
    private static View find(View view, String text) {
        if (text == null ? view instanceof WebView : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sign-in screen started for its result answers, as the other app does. */
    private void answer(int resultCode) throws InterruptedException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, resultCode == Activity.RESULT_OK ? request.intent : null);
        settle();
    }

    private void switchUser() throws InterruptedException {
        call("{\"what\":202}");
        images(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).performClick();
        settle();
    }

    private void call(String msg) throws InterruptedException {
        NativeCaller.call(msg);
        settle();
    }

    /** The foremost dialog (the last one showing), showing the login view. */
    private static View loginView() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog dialog = shown.get(shown.size() - 1);
        for (int i = shown.size() - 1; !dialog.isShowing() && i > 0; ) {
            dialog = shown.get(--i);
        }
        assertTrue(dialog.isShowing());
        View view = dialog.getWindow().getDecorView();
        assertNotNull(view.findViewById(GOOGLE));
        return view;
    }

    private static View other(int index) {
        return ((ViewGroup) loginView().findViewById(OTHERS)).getChildAt(index);
    }

    private static List<View> images(View view) {
        List<View> found = new ArrayList<>();
        if (view instanceof ImageView && view.isShown() && view.isClickable()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(images(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The last reply the game got: {"what":202,"obj":{"code":0,"params":{...}}}; its params. */
    private JSONObject login() throws Exception {
        assertTrue(game.toString(), !game.isEmpty());
        String js = game.get(game.size() - 1);
        JSONObject reply = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
        assertEquals(202, reply.getInt("what"));
        assertEquals(0, reply.getJSONObject("obj").getInt("code"));
        game.clear();
        JSONObject params = reply.getJSONObject("obj").getJSONObject("params");
        assertTrue(params.getString("suid").length() > 0);
        return params;
    }

    /** Lets time pass until the stand-in server has been quiet for a while (its replies come back through the main looper). */
    private void settle() throws InterruptedException {
        int seen = -1;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            int now = server.calls.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
