package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.base.plugin.base.SdkManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The account jobs from the game's messages 200 (login), 201 (logout) and 202 (switch user) through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginMessageTest {
    /** Ids the wzlr views give their submit and switch buttons. */
    private static final int SUBMIT = 10103;
    private static final int SWITCH = 10207;
    private static int accounts;

    private final List<String> game = new ArrayList<>();
    private static StandInServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startShared();
        Cocos2dxJavascriptJavaBridge.game = game::add;
        start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Starts the launcher activity anew, as on the next start of the app. */
    private void start() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Host.prepare();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(() -> false);
    }

    /**
     * Lets the looper's time pass (animations, the server's replies): until done, or until no call
     * reached the stand-in server for half a second (at most a few seconds).
     */
    private static void settle(BooleanSupplier done) {
        int calls = -1;
        for (int quiet = 0, waited = 0; quiet < 20 && waited < 200 && !done.getAsBoolean(); quiet++, waited++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (server.calls.size() != calls) {
                calls = server.calls.size();
                quiet = 0;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The game sends a message; returns the reply to it ({"what":what,"obj":{...}}'s obj), or null. */
    private JSONObject call(int what) throws JSONException {
        game.clear();
        NativeCaller.call("{\"what\":" + what + "}");
        return reply(what);
    }

    private JSONObject reply(int what) throws JSONException {
        int before = game.size();
        settle(() -> game.size() > before);
        for (int i = game.size() - 1; i >= 0; i--) {
            String js = game.get(i);
            JSONObject reply = new JSONObject(js.substring("g_nativeCaller.callback('".length(), js.length() - "');".length()));
            if (reply.getInt("what") == what) {
                game.clear();
                return reply.getJSONObject("obj");
            }
        }
        return null;
    }

    private static View root() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    private static List<View> views(View view, List<View> found) {
        if (view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String texts() {
        StringBuilder sb = new StringBuilder();
        View root = root();
        for (View v : root == null ? new ArrayList<View>() : views(root, new ArrayList<>())) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('|');
            }
        }
        return sb.toString();
    }

    private static void tap(View view) {
        assertNotNull(texts(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(() -> false);
    }

    private static View byId(int id) {
        View root = root();
        return root == null ? null : root.findViewById(id);
    }

    private static View byText(String text) {
        for (View v : views(root(), new ArrayList<>())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The last clickable view without text in the dialog: the exit UI's logout and the welcome-back continue button. */
    private static View lastImage() {
        View last = null;
        for (View v : views(root(), new ArrayList<>())) {
            if (v.hasOnClickListeners() && !(v instanceof TextView) && !(v instanceof ViewGroup)) {
                last = v;
            }
        }
        return last;
    }

    private static void type(String hint, String text) {
        for (View v : views(root(), new ArrayList<>())) {
            if (v instanceof EditText && String.valueOf(((EditText) v).getHint()).contains(hint)) {
                ((EditText) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + hint + " in " + texts());
    }

    /** An account registered straight on the stand-in server, as from another device. */
    private String newAccount(String password) throws Exception {
        String email = "player" + (++accounts) + System.nanoTime() % 100000 + "@example.com";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url("user/entry/register")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user_name=" + URLEncoder.encode(email, "UTF-8") + "&user_pwd=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        return email;
    }

    /** A guest login: silent on a first start, else the login view's guest button (its last image). */
    private JSONObject guestLogin() throws JSONException {
        JSONObject reply = call(200);
        if (reply == null) {
            tap(lastImage());
            reply = reply(200);
        }
        return reply;
    }

    /** A guest login, then logout: the next 200 shows the login view. */
    private void toLoginView() throws JSONException {
        guestLogin();
        call(201);
        tap(lastImage());
        call(200);
        assertNotNull(texts(), byId(SUBMIT));
    }

    @Test
    public void firstLoginIsASilentGuestLogin() throws JSONException {
        JSONObject reply = call(200);
        assertEquals(0, reply.getInt("code"));
        JSONObject params = reply.getJSONObject("params");
        assertEquals("yes", params.getString("is_tmp_account"));
        assertTrue(params.getString("username").startsWith("guest"));
        assertEquals(params.getString("suid"), server.accounts.find(params.getString("username")).suid);
        assertTrue(SdkManager.getInstance().isLogin());
    }

    @Test
    public void registerFromTheLoginViewOfASwitch() throws JSONException {
        guestLogin();
        assertNull(call(202));
        tap(byId(SWITCH));
        tap(byText("會員註冊"));
        type("會員帳號", "new-player@example.com");
        type("登入密碼", "secret123");
        tap(byId(SUBMIT));
        JSONObject params = reply(202).getJSONObject("params");
        assertEquals("new-player@example.com", params.getString("username"));
        assertEquals("secret123", server.accounts.find("new-player@example.com").password);
        assertEquals(server.accounts.find("new-player@example.com").suid, params.getString("suid"));
    }

    @Test
    public void logoutThroughTheExitUiEndsTheSession() throws JSONException {
        guestLogin();
        assertTrue(SdkManager.getInstance().isLogin());
        assertNull(call(201));
        tap(lastImage());
        assertEquals(0, reply(201).getInt("code"));
        assertFalse(SdkManager.getInstance().isLogin());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() throws Exception {
        String email = newAccount("secret123");
        toLoginView();
        type("會員帳號", email);
        type("登入密碼", "wrong-pass");
        tap(byId(SUBMIT));
        assertTrue(texts(), texts().contains("wrong email or password"));
        assertTrue(game.isEmpty());
        tap(byText("再試一次"));
        type("登入密碼", "secret123");
        tap(byId(SUBMIT));
        JSONObject params = reply(200).getJSONObject("params");
        assertEquals(email, params.getString("username"));
        assertEquals(server.accounts.find(email).suid, params.getString("suid"));
    }

    @Test
    public void anEmptyEmailIsRefusedByTheView() throws JSONException {
        toLoginView();
        type("會員帳號", "");
        type("登入密碼", "secret123");
        server.calls.clear();
        tap(byId(SUBMIT));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("請輸入用戶名或郵箱", toast instanceof TextView ? ((TextView) toast).getText().toString()
                : ((TextView) ((ViewGroup) toast).getChildAt(0)).getText().toString());
        assertFalse(server.calls.toString(), server.calls.contains("/user/entry/login"));
    }

    @Test
    public void theNextStartLogsTheLastAccountInByItself() throws Exception {
        String email = newAccount("secret123");
        toLoginView();
        type("會員帳號", email);
        type("登入密碼", "secret123");
        tap(byId(SUBMIT));
        String suid = reply(200).getJSONObject("params").getString("suid");
        start();
        JSONObject reply = call(200);
        assertEquals(suid, reply.getJSONObject("params").getString("suid"));
        assertTrue(server.calls.contains("/user/entry/auto_login"));
    }

    @Test
    public void aGuestIsWelcomedBackOnTheNextStartAndContinues() throws JSONException {
        String suid = guestLogin().getJSONObject("params").getString("suid");
        start();
        assertNull(call(200));
        assertTrue(texts(), texts().contains("guest" + suid));
        tap(lastImage());
        assertEquals(suid, reply(200).getJSONObject("params").getString("suid"));
    }

    @Test
    public void switchUserFromAnAccountToAGuest() throws Exception {
        String email = newAccount("secret123");
        toLoginView();
        type("會員帳號", email);
        type("登入密碼", "secret123");
        tap(byId(SUBMIT));
        reply(200);
        assertNull(call(202));
        assertTrue(texts(), texts().contains(email));
        tap(byId(SWITCH));
        tap(lastImage());
        JSONObject params = reply(202).getJSONObject("params");
        assertEquals("yes", params.getString("is_tmp_account"));
    }
}
