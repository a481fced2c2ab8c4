package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.server.Accounts;
import stubs.server.StandInServer;

/**
 * The account extras from the game's command message (250) through MainActivity, the game SDK and
 * the platform's views, against the stand-in server: bind a guest account, bind an email, delete the
 * account and revoke the deletion, the login limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountExtrasTest {
    private final List<String> game = new ArrayList<>();
    private final List<String> logins = new ArrayList<>();
    private Accounts accounts;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        accounts = StandInServer.startShared().accounts;
        freshInstall();
        Cocos2dxJavascriptJavaBridge.game = game::add;
        activity = MainActivityTest.launch();
    }

    /** The login module is a singleton of the process: each test starts, and leaves, as a fresh install. */
    @After
    public void freshInstall() {
        ReflectionHelpers.setStaticField(BaseLoginAdapterImpl.class, "sInstance", null);
        ReflectionHelpers.setField(SdkManager.getInstance(), "mLoginAdapter", null);
        delete(new File(Environment.getExternalStorageDirectory(), "welvaren"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The platform's login as the game starts it; a first login on this device is a guest's. */
    private void login() {
        logins.clear();
        SdkManager.getInstance().login(activity, new WelvarenDialogListener() {
            @Override
            public void onComplete(Bundle values) {
                logins.add("ok " + values.getString("username"));
            }

            @Override
            public void onWelvarenException(WelvarenException e) {
                logins.add("failed " + e.getMessage());
            }

            @Override
            public void onError(DialogError e) {
                logins.add("error");
            }

            @Override
            public void onCancel() {
                logins.add("cancel");
            }
        });
        // done, or stopped by the revoke or limit dialog
        waitFor(() -> !logins.isEmpty() || shows("繼續登入") || shows("關閉"));
    }

    private void command(String func) {
        game.clear();
        NativeCaller.call("{\"what\":250,\"obj\":{\"func\":\"" + func + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The replies to the command message so far. */
    private JSONObject reply() throws JSONException {
        waitFor(() -> !game.isEmpty());
        String js = game.get(game.size() - 1);
        JSONObject reply = new JSONObject(js.substring("g_nativeCaller.callback('".length(), js.length() - "');".length()).replace("\\'", "'").replace("\\\\", "\\"));
        assertEquals(250, reply.getInt("what"));
        return reply.getJSONObject("obj");
    }

    /** Waits for the server's replies, which come back through the main looper. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(String text) {
        return find(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static View find(Predicate<View> match) {
        return dialog() == null ? null : find(dialog().getWindow().getDecorView(), match);
    }

    private static View find(View view, Predicate<View> match) {
        if (view.isShown() && match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(String text) {
        waitFor(() -> shows(text));
        View view = find(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(String hint) {
        EditText field = (EditText) find(v -> v instanceof EditText && String.valueOf(((EditText) v).getHint()).contains(hint));
        assertNotNull("no field " + hint, field);
        return field;
    }

    private static void tick() {
        find(v -> v instanceof CompoundButton && !((CompoundButton) v).isChecked()).performClick();
    }

    /** A guest logs in and binds the guest account to a new email account from the bind view. */
    private void bindGuestTo(String email) throws JSONException {
        login();
        command("hw_api_bindTempAccount");
        tap("綁定郵箱");
        field("會員帳號").setText(email);
        field("請輸入登入密碼").setText("secret12");
        field("請輸入登入密碼").onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Logs in (the saved account of an earlier test in this process, or a guest); its name. */
    private String player() {
        login();
        assertTrue(logins.toString(), logins.size() == 1 && logins.get(0).startsWith("ok "));
        return logins.get(0).substring(3);
    }

    @Test
    public void bindingTheGuestGivesTheGameTheBoundAccount() throws JSONException {
        String email = UUID.randomUUID() + "@example.com";
        bindGuestTo(email);
        JSONObject reply = reply();
        Accounts.Account account = accounts.find(email);
        assertFalse(account.temp);
        // the game SDK answers a bind with 1 and the account's login keys
        assertEquals(1, reply.getInt("code"));
        JSONObject params = reply.getJSONObject("params");
        assertEquals(email, params.getString("hw_param_bind_username"));
        assertEquals(account.suid, params.getString("hw_param_bind_suid"));
        assertFalse(params.getString("hw_param_bind_suidSignStr").isEmpty());
        assertFalse(params.getString("hw_param_bind_timestamp").isEmpty());
    }

    @Test
    public void anEmailIsBoundWithTheCodeMailedAndRefusedWithAWrongOne() throws JSONException {
        String user = player();
        String email = UUID.randomUUID() + "@example.com";
        command("hw_api_uploadEmail");
        field("電子郵件").setText(email);
        tap("取得");
        waitFor(() -> accounts.emailCodes.containsKey(email));
        String code = accounts.emailCodes.get(email);
        field("驗證碼").setText(code.equals("000000") ? "111111" : "000000");
        tap("確認");
        JSONObject refused = reply();
        assertEquals(1, refused.getInt("code"));
        assertEquals("wrong verification code", refused.getString("msg"));

        game.clear();
        field("驗證碼").setText(code);
        tap("確認");
        assertEquals(0, reply().getInt("code"));
        assertEquals(email, accounts.find(user).email);
    }

    @Test
    public void aCaptchaIsAskedBeforeTheCodeIsSentWhenTheServerWantsOne() {
        player();
        accounts.showCaptcha = true;
        try {
            String email = UUID.randomUUID() + "@example.com";
            command("hw_api_uploadEmail");
            field("電子郵件").setText(email);
            tap("取得");
            waitFor(() -> shows("安全驗證"));
            assertTrue(shows("安全驗證"));
            assertFalse(accounts.emailCodes.containsKey(email));
        } finally {
            accounts.showCaptcha = false;
        }
    }

    @Test
    public void aDeletedAccountIsRevokedWhenThePlayerContinuesTheLogin() throws JSONException {
        String email = player();
        command("hw_api_cancelUser");
        // the next button counts down 15 s before it takes a tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        tick();
        tap("下一步");
        tick();
        tap("確認");
        JSONObject reply = reply();
        assertEquals(0, reply.getInt("code"));
        assertTrue(accounts.find(email).cancelPending);

        // the next login is answered with 206: the revoke dialog; continue revokes and logs in
        login();
        tap("繼續登入");
        waitFor(() -> !accounts.find(email).cancelPending);
        assertFalse(accounts.find(email).cancelPending);
        tap("確認");
        waitFor(() -> !logins.isEmpty());
        assertEquals("[ok " + email + "]", logins.toString());
    }

    @Test
    public void aBannedAccountIsStoppedAndAWarnedOneLogsIn() throws JSONException {
        String email = player();
        accounts.limits.put(email, "2");
        login();
        assertTrue(logins.isEmpty());
        tap("關閉");
        assertEquals("[failed Login failed:帳號異常]", logins.toString());

        accounts.limits.put(email, "1");
        login();
        tap("關閉");
        accounts.limits.remove(email);
        assertEquals("[ok " + email + "]", logins.toString());
    }
}
