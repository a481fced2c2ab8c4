package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The extension functions, from the game's command message (250) through MainActivity and the game SDK. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionCommandTest {
    private final List<String> game = new ArrayList<>();
    private MainActivity activity;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startShared();
        Cocos2dxJavascriptJavaBridge.game = game::add;
        // the game's share link setting (application meta-data), read when the game SDK starts
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.lanvelor.fnsdk.fbShareLink", "https://x7.example/share");
        activity = MainActivityTest.launch();
        Host.grantStorageAndCamera();
        StartRun.settle();
    }

    /** Sends {"what":250,"obj":{"func":func,"params":params}} and returns the replies' obj. */
    private List<JSONObject> call(String func, String params) throws Exception {
        game.clear();
        NativeCaller.call("{\"what\":250,\"obj\":{\"func\":\"" + func + "\",\"params\":" + params + "}}");
        StartRun.settle();
        List<JSONObject> results = new ArrayList<>();
        for (String js : game) {
            String text = js.substring("g_nativeCaller.callback('".length(), js.length() - "');".length());
            JSONObject reply = new JSONObject(text.replace("\\'", "'").replace("\\\\", "\\"));
            assertEquals(250, reply.getInt("what"));
            results.add(reply.getJSONObject("obj"));
        }
        return results;
    }

    private JSONObject one(String func, String params) throws Exception {
        List<JSONObject> results = call(func, params);
        assertEquals(results.toString(), 1, results.size());
        assertEquals(func, results.get(0).getString("func"));
        return results.get(0);
    }

    /** The camera, gallery or crop app the SDK started answers. */
    private void answerPicker() throws Exception {
        assertTrue(Host.answer(activity, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()));
        StartRun.settle();
    }

    @Test
    public void translatesOneTextWithTheTargetLanguage() throws Exception {
        JSONObject result = one("hw_api_translateContent",
                "{\"hw_param_translate_source\":\"en\",\"hw_param_translate_target\":\"fr\",\"hw_param_translate_content\":\"Hello\"}");
        assertEquals(1, result.getInt("code"));
        assertEquals("(fr) Hello", result.getJSONObject("params").getString("hw_param_translate_result"));
    }

    @Test
    public void aBatchWithNothingToTranslateFails() throws Exception {
        JSONObject result = one("hw_api_translateBatch", "{\"hw_param_translate_source\":\"en\",\"hw_param_translate_target\":\"fr\"}");
        assertEquals(1, result.getInt("code"));
    }

    @Test
    public void theUpdateCheckIsAnswered() throws Exception {
        assertEquals("no update", one("checkUpdateHW", "{}").getString("msg"));
    }

    @Test
    public void aPictureFromTheGalleryComesBackAsItsPath() throws Exception {
        call("hw_api_pickImageFromLocal", "{}");
        answerPicker();
        JSONObject result = new JSONObject(game.get(0).replaceAll("^g_nativeCaller.callback\\('|'\\);$", "").replace("\\\\", "\\")).getJSONObject("obj");
        assertEquals(1, result.getInt("code"));
        assertTrue(new File(result.getJSONObject("params").getString("hw_param_local_outputPath")).isFile());
    }

    @Test
    public void aRefusedGalleryPermissionIsReportedToTheGame() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(0, call("hw_api_pickImageFromLocal", "{}").size());
        // the reason dialog before the system request: the player declines
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        StartRun.settle();
        assertEquals(1, game.size());
        assertEquals(0, new JSONObject(game.get(0).replaceAll("^g_nativeCaller.callback\\('|'\\);$", "")).getJSONObject("obj").getInt("code"));
    }

    @Test
    public void aLoggedInPlayerUploadsAHeadImageAndGetsItsUrl() throws Exception {
        final Bundle[] login = new Bundle[1];
        SdkManager.getInstance().login(activity, new WelvarenDialogListener() {
            public void onComplete(Bundle values) { login[0] = values; }
            public void onWelvarenException(WelvarenException e) { }
            public void onError(DialogError e) { }
            public void onCancel() { }
        });
        for (int i = 0; i < 40 && login[0] == null; i++) {
            StartRun.settle();
        }
        assertTrue("guest login", login[0] != null);
        call("hw_api_pickImageFromLocal", "{}");
        answerPicker();
        String path = new JSONObject(game.get(0).replaceAll("^g_nativeCaller.callback\\('|'\\);$", "").replace("\\\\", "\\"))
                .getJSONObject("obj").getJSONObject("params").getString("hw_param_local_outputPath");
        JSONObject result = one("hw_api_uploadHeadImage", new JSONObject().put("hw_param_imagePath", path).toString());
        assertEquals(result.toString(), 1, result.getInt("code"));
        String url = result.getJSONObject("params").getString("hw_param_imageUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // the game fetches it back as picture data
        JSONObject image = one("hw_api_getHeadImage", new JSONObject().put("hw_param_imageUrl", url).toString());
        assertEquals(1, image.getInt("code"));
        assertTrue(image.getJSONObject("params").getString("hw_param_imageData").startsWith("data:image/png;base64,"));
    }

    @Test
    public void theHFGameListComesFromTheServer() throws Exception {
        JSONObject result = one("hw_api_getHFGameInfo", "{}");
        assertEquals(0, result.getInt("code"));
        assertTrue(result.getJSONObject("params").getString("hw_param_hFGameInfo").contains("Tower Puzzle"));
    }

    @Test
    public void aGameStartedFromTheListsAnswerOpens() throws Exception {
        java.lang.reflect.Field games = Class.forName("com.welvaren.base.plugin.base.extension.hf.HFGameManager").getDeclaredField("gameMap");
        games.setAccessible(true);
        ((java.util.Map<?, ?>) games.get(null)).clear();
        final com.welvaren.net.SsjjHaiWaiParams game1 = new com.welvaren.net.SsjjHaiWaiParams();
        game1.add("hFGameId", "1");
        com.welvaren.net.Welvaren.getInstance().getHFGameInfo(activity, (code, msg, data) ->
                com.welvaren.net.Welvaren.getInstance().showHFGame(activity, game1, null));
        StartRun.settle();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(page != null && page.getComponent().getClassName().endsWith("SdkActivity"));
    }

    @Test
    public void customerServiceOpensAndTheUnreadCountReachesTheGame() throws Exception {
        assertEquals(0, call("setCallbackHWCustomerServiceState", "{}").size());
        List<JSONObject> results = call("hw_api_openCustomerServices", "{\"hw_param_serverId\":\"s1\",\"hw_param_roleId\":\"r1\",\"hw_param_storyNode\":\"x7\"}");
        // opening the conversation reads every message: the standing callback hears 0
        JSONObject result = results.get(0);
        assertEquals("setCallbackHWCustomerServiceState", result.getString("func"));
        assertEquals("0", result.getJSONObject("params").getString("unreadMessageCount"));
    }

    @Test
    public void aNamedSdkFunctionRunsThroughInvoke() throws Exception {
        JSONObject result = one("hw_api_invoke", "{\"hw_param_invoke_method_name\":\"getWelvarenData\"}");
        assertEquals(0, result.getInt("code"));
        assertTrue(result.getJSONObject("params").getJSONObject("hw_param_invoke_method_result").has("sdkVersion"));
        assertEquals(1, one("hw_api_invoke", "{\"hw_param_invoke_method_name\":\"noSuchFunction\"}").getInt("code"));
    }

    @Test
    public void theLanguageSwitchesAndTheLoginViewShowsIt() throws Exception {
        JSONObject result = one("hw_api_selectLanguage", "{\"hw_param_language_type\":\"en\"}");
        assertEquals(1, result.getInt("code"));
        assertEquals("Switch success", result.getString("msg"));
        // switch user: the login view (before any login) or the welcome-back view, in English
        NativeCaller.call("{\"what\":202}");
        StartRun.settle();
        List<String> texts = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Login") && texts.contains("Register") || texts.contains("Welcome back!"));
    }

    private static void texts(android.view.View view, List<String> texts) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void badInputsGetTheFailureTheCodeGives() throws Exception {
        JSONObject vk = one("hw_api_joinVKGroup", "{\"hw_param_vk_group_id\":\"x7group\"}");
        assertEquals(0, vk.getInt("code"));
        assertEquals("Invail groupId: x7group", vk.getString("msg"));
        JSONObject currency = one("hw_api_getPurchaseProductCurrencyCode", "{}");
        assertEquals(0, currency.getInt("code"));
        assertEquals("productId 错误", currency.getString("msg"));
    }

    @Test
    public void aVkGroupIsJoinedAfterTheVkSignIn() throws Exception {
        assertEquals(0, call("hw_api_joinVKGroup", "{\"hw_param_vk_group_id\":\"12345\",\"hw_param_vk_group_link\":\"https://vk.com/x7\"}").size());
        // the VK sign-in screen, started for its result, signs the player in
        android.content.Intent login = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.vk.sdk.LOGIN", login.getAction());
        game.clear();
        org.robolectric.Shadows.shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_OK, login);
        StartRun.settle();
        assertEquals(1, game.size());
        JSONObject joined = new JSONObject(game.get(0).replaceAll("^g_nativeCaller.callback\\('|'\\);$", "")).getJSONObject("obj");
        assertEquals(1, joined.getInt("code"));
        assertEquals("Join vk group success", joined.getString("msg"));
        // signed in now: asked again, VK answers that the player is already a member
        JSONObject again = one("hw_api_joinVKGroup", "{\"hw_param_vk_group_id\":\"12345\",\"hw_param_vk_group_link\":\"https://vk.com/x7\"}");
        assertEquals(0, again.getInt("code"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aVkGroupIsJoinedWhenOnlyTheVkSocialFunctionIsOn() throws Exception {
        com.welvaren.third.vk.VkSdkInfo vk = (com.welvaren.third.vk.VkSdkInfo) com.welvaren.third.vk.VkEntry.getInstance().getSdkInfo();
        vk.useLogin = false;
        try {
            call("hw_api_joinVKGroup", "{\"hw_param_vk_group_id\":\"67890\"}");
            org.robolectric.shadows.ShadowActivity.IntentForResult login = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
            assertTrue("the VK sign-in screen", login != null);
            org.robolectric.Shadows.shadowOf(activity).receiveResult(login.intent, android.app.Activity.RESULT_OK, login.intent);
            StartRun.settle();
            assertEquals(1, game.size());
            assertTrue(game.get(0), game.get(0).contains("Join vk group success"));
        } finally {
            vk.useLogin = true;
            com.vk.sdk.VKSdk.logout();
        }
    }

    @Test
    public void aProductsCurrencyComesFromTheStore() throws Exception {
        JSONObject result = one("hw_api_getPurchaseProductCurrencyCode", "{\"hw_param_product_id\":\"gold_60\"}");
        assertEquals(0, result.getInt("code"));
        assertEquals(java.util.Currency.getInstance(java.util.Locale.getDefault()).getCurrencyCode(),
                result.getJSONObject("params").getString("hw_param_product_currency_code"));
    }

    @Test
    public void theGameHearsWhenTheSdkWebViewCloses() throws Exception {
        assertEquals(0, call("hw_api_openSdkWebview", "{\"hw_param_url\":\"http://127.0.0.1:18080/webgame/play?hg_id=1\",\"hw_param_title\":\"News\"}").size());
        android.content.Intent web = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> page = org.robolectric.Robolectric.buildActivity(
                Class.forName(web.getComponent().getClassName()).asSubclass(android.app.Activity.class), web).setup();
        StartRun.settle();
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        StartRun.settle();
        JSONObject closed = new JSONObject(game.get(0).replaceAll("^g_nativeCaller.callback\\('|'\\);$", "")).getJSONObject("obj");
        assertEquals("hw_api_openSdkWebview", closed.getString("func"));
        assertEquals("web view closed", closed.getString("msg"));
    }

    @Test
    public void aFacebookShareCarriesTheGamesLink() throws Exception {
        assertEquals(0, call("hw_api_facebookShareAndLike", "{\"hw_param_fb_roleId\":\"r1\",\"hw_param_fb_serverId\":\"s1\"}").size());
        ArrayList<android.view.View> buttons = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "FB Share", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View button = buttons.get(0);
        while (!button.isClickable()) {
            button = (android.view.View) button.getParent();
        }
        button.performClick();
        StartRun.settle();
        assertEquals("link https://x7.example/share", com.facebook.share.widget.ShareDialog.shared.get(com.facebook.share.widget.ShareDialog.shared.size() - 1));
        JSONObject result = new JSONObject(game.get(0).replaceAll("^g_nativeCaller.callback\\('|'\\);$", "")).getJSONObject("obj");
        assertEquals("fb_shared", result.getJSONObject("params").getString("type_shared"));
    }
}
