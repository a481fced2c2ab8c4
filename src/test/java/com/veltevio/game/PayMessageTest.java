package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvelor.fnsdk.tool.haiwai_samsung.FNToolConfig;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.third.google.core.pay.core.db.GooglePaymentDatabase;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Accounts;
import stubs.server.PayEndpoints;
import stubs.server.StandInServer;

/** Pay from the purchase message (210) through MainActivity, SdkManager.pay and the views it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayMessageTest {
    private static final String PURCHASE = "{\"what\":210,\"obj\":{\"sku\":\"gold_150\",\"serverId\":\"1\",\"roleId\":\"r1\",\"roleLevel\":\"20\","
            + "\"callbackInfo\":\"cb-42\",\"money\":\"150\",\"productName\":\"150 Gold\",\"currencyCode\":\"TWD\",\"isShowMC\":true}}";

    private StandInServer server;
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startShared();
        app = RuntimeEnvironment.getApplication();
        launch();
    }

    /** Starts the launcher activity as Android does. */
    private void launch() throws Exception {
        Host.prepare();
        controller = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        main = controller.get();
        activity = main;
        settle();
    }

    /** The game closes: the SDK lets go of its pay views (the chooser is kept across purchases). */
    @After
    public void tearDown() {
        // the player logs out: the next test (here or elsewhere) starts with no one logged in
        if (SdkManager.getInstance().isLogin()) {
            Accounts.Account guest = server.accounts.find(SdkManager.getInstance().getUserInfo().username);
            if (guest != null) {
                guest.temp = false;
            }
            ReflectionHelpers.setField(ReflectionHelpers.getField(SdkManager.getInstance(), "mLoginAdapter"), "mUserInfo", null);
        }
        controller.pause().stop().destroy();
        FNToolConfig.supportPay = false;
    }

    /** Logs in as a guest (the SDK's silent login) and waits for the pay config. */
    private void login() throws Exception {
        server.calls.clear();
        SdkManager.getInstance().login(main, new WelvarenDialogListener() {
            @Override
            public void onComplete(Bundle values) {
            }

            @Override
            public void onWelvarenException(WelvarenException e) {
            }

            @Override
            public void onError(DialogError e) {
            }

            @Override
            public void onCancel() {
            }
        });
        settle();
        assertTrue(SdkManager.getInstance().isLogin());
        assertTrue(server.calls.contains("/pay/config"));
    }

    /** The game's purchase message; the clock first moves past the SDK's 2-second double-click guard. */
    private void purchase() throws Exception {
        purchase(PURCHASE);
    }

    private void purchase(String message) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NativeCaller.call(message);
        settle();
    }

    @Test
    public void aPurchaseBeforeLoginIsRefused() throws Exception {
        SdkManager.getInstance().isLogin();
        ReflectionHelpers.setField(ReflectionHelpers.getField(SdkManager.getInstance(), "mLoginAdapter"), "mUserInfo", null);
        server.calls.clear();
        purchase();
        assertEquals(null, dialog());
        assertTrue(server.calls.toString(), server.calls.isEmpty());
    }

    @Test
    public void theChannelListShowsTheServersChannelsForTheAmount() throws Exception {
        login();
        purchase();
        assertTrue(screen(), screen().contains("官方儲值") && screen().contains("Google Play"));
        tap("官方儲值");
        // 150 TWD is 4.69 USD: the global channels bounded 1-500 and 1-200 come with the unbounded ones
        String list = screen();
        assertEquals("SdkActivity", activity.getClass().getSimpleName());
        assertTrue(list, list.contains("4.69") && list.contains("PayPal") && list.contains("Xsolla") && list.contains("Upay") && list.contains("Platform coins"));
        assertFalse(list, list.contains("Codapay"));
        // a channel with sub-channels opens its sheet, and the one chosen shows in the list
        tap("Gmol");
        tap("Gmol Card");
        tap("確定");
        assertTrue(screen(), screen().contains("Gmol Card"));
    }

    @Test
    public void aUrlChannelOpensItsPageWithTheOrder() throws Exception {
        login();
        purchase();
        tap("官方儲值");
        tap("Global");
        tap("U.S.");
        tap("Airwallex");
        tap("確認支付");
        WebView page = (WebView) find(root(), v -> v instanceof WebView);
        assertNotNull(screen(), page);
        String url = page.getUrl();
        assertTrue(url, url.startsWith(server.site() + "pay/airwallex?") && url.contains("get_money=4.69") && url.contains("currency_code=USD")
                && url.contains("callback_info=cb-42") && url.contains("product_id=gold_150") && url.contains("server_id=1"));
    }

    @Test
    public void aMyCardCardRunsBothStepsAndShowsTheServersMessage() throws Exception {
        login();
        purchase();
        tap("官方儲值");
        tap("Global");
        tap("台灣/香港");
        tap("MyCard card");
        tap("確認支付");
        type("序號", "MC-7");
        type("密碼", "pw");
        server.calls.clear();
        tap("確定");
        assertEquals("[/pay/mycard/order, /pay/mycard/ingame]", server.calls.toString());
        PayEndpoints.Order order = null;
        for (PayEndpoints.Order o : server.pay.orders.values()) {
            order = o;
        }
        assertTrue(screen(), screen().contains("card MC-7 was not accepted; order " + order.id + " is unpaid"));
    }

    @Test
    public void platformCoinsShortOfThePriceOpenTheCoinSheet() throws Exception {
        login();
        purchase();
        tap("官方儲值");
        tap("Platform coins");
        server.calls.clear();
        tap("確認支付");
        // the balance (0) is short of 15000 coins: no coin order, the coin sheet instead
        assertFalse(server.calls.contains("/pay/platform_coin"));
        assertTrue(screen(), screen().contains("100 coins") && screen().contains("20000 coins"));
    }

    @Test
    public void platformCoinsPayAPriceWithCentsAsWholeCoins() throws Exception {
        login();
        // the player has 29 coins, which the pay config, asked again, brings
        Accounts.Account guest = server.accounts.find(SdkManager.getInstance().getUserInfo().username);
        guest.coins = 29;
        SdkManager.getInstance().getThirdPayServerConfig(main);
        settle();
        purchase(PURCHASE.replace("\"money\":\"150\"", "\"money\":\"0.29\""));
        tap("官方儲值");
        tap("Platform coins");
        tap("確認支付");
        assertTrue(server.calls.contains("/pay/platform_coin"));
        // 0.29 costs 29 coins, all the player has
        assertEquals(0.0, guest.coins, 0);
    }

    @Test
    public void aPurchaseWithNoRoleLevelGoesToTheStore() throws Exception {
        GooglePaymentDatabase.getInstance(app).deleteOrder("gold_150");
        login();
        purchase(PURCHASE.replace("\"roleLevel\":\"20\"", "\"roleLevel\":\"\""));
        // no level to check against: the official store takes the purchase, as for a role below the level
        assertEquals("1", googleOrderServer("gold_150"));
    }

    @Test
    public void googlePlayEndsUnpaidWithTheLocalOrderWritten() throws Exception {
        login();
        purchase();
        tap("Google Play");
        // the store answered unpaid: the order row written before the store flow stays, for the order check
        assertEquals("1", googleOrderServer("gold_150"));
        assertEquals(null, dialog());
    }

    /** The server id of the product's local Google order row (the database the pay flow keeps), or null without one. */
    private String googleOrderServer(String productId) {
        GoogleProduct order = GooglePaymentDatabase.getInstance(app).queryOrder(productId);
        return order == null ? null : order.getServerId();
    }

    @Test
    public void withItsSettingOnTheSamsungStoreTakesThePurchaseUnpaid() throws Exception {
        GooglePaymentDatabase.getInstance(app).deleteOrder("gold_150");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("com.lanvelor.fnsdk.haiwai_samsung.supportPay", "true");
        controller.pause().stop().destroy();
        launch();
        login();
        purchase();
        tap("Google Play");
        assertTrue(logged("haiwai_samsung store stand-in: gold_150 not paid"));
        assertEquals(null, googleOrderServer("gold_150"));
    }

    // --- the player's part: what the foremost window shows, taps and typing ---

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper while the stand-in server's replies come in, and follows a started activity. */
    private void settle() throws Exception {
        int calls = -1;
        for (int quiet = 0; quiet < 6; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.calls.size() != calls) {
                calls = server.calls.size();
                quiet = 0;
            }
            Thread.sleep(50);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
        }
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

    /** The latest popup, unless a dialog came up over it; else the last dialog; else the activity. */
    private View root() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Dialog dialog = dialog();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        if (popup != null && popup.isShowing() && (dialog == null
                || windows.indexOf(dialog.getWindow().getDecorView()) < windows.indexOf(popup.getContentView().getRootView()))) {
            return popup.getContentView();
        }
        return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    private String screen() {
        List<String> texts = new ArrayList<>();
        find(root(), v -> {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return String.join(" | ", texts);
    }

    private void tap(String text) throws Exception {
        View view = find(root(), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no view shows " + text + ": " + screen(), view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    /** Types into the first field after the label. */
    private void type(String label, String text) {
        boolean[] seen = {false};
        EditText field = (EditText) find(root(), v -> {
            if (v instanceof EditText) {
                return seen[0];
            }
            seen[0] |= v instanceof TextView && label.equals(((TextView) v).getText().toString());
            return false;
        });
        assertNotNull(screen(), field);
        field.setText(text);
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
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
}
