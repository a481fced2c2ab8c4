package com.veltevio.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad tools, from the game's tool message (220) through MainActivity and the game SDK. */
@RunWith(RobolectricTestRunner.class)
public class ToolMessageTest {
    private static final String GOOGLE = "{\"what\":220,\"obj\":{\"func\":\"func_google_show_reward_ad\",\"params\":{}}}";
    private static final String VIDEO = "{\"what\":220,\"obj\":{\"func\":\"showVideoAD\"}}";
    private static final String INTERSTITIAL = "{\"what\":220,\"obj\":{\"func\":\"showInterstitialAD\"}}";

    private final List<String> game = new ArrayList<>();

    @Before
    public void setUp() {
        Cocos2dxJavascriptJavaBridge.game = game::add;
        MainActivityTest.launch();
    }

    /** The game sends the messages in one go (one engine frame); then the main looper idles. */
    private List<JSONObject> call(String... msgs) throws JSONException {
        game.clear();
        for (String msg : msgs) {
            NativeCaller.call(msg);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> results = new ArrayList<>();
        for (String js : game) {
            String text = js.substring("g_nativeCaller.callback('".length(), js.length() - "');".length());
            JSONObject reply = new JSONObject(text.replace("\\'", "'").replace("\\\\", "\\"));
            assertEquals(220, reply.getInt("what"));
            results.add(reply.getJSONObject("obj"));
        }
        return results;
    }

    private static String codes(List<JSONObject> results) {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject result : results) {
            codes.add(result.optInt("code"));
        }
        return codes.toString();
    }

    @Test
    public void googleRewardedAdIsShownRewardedAndDismissedInOrder() throws JSONException {
        List<JSONObject> results = call(GOOGLE);
        // shown, impression, reward, dismissed
        assertEquals("[100, 106, 102, 104]", codes(results));
        JSONObject reward = results.get(2).getJSONObject("params");
        assertEquals("10", reward.getString("param_google_ad_rewardAmount"));
        assertEquals("coins", reward.getString("param_google_ad_rewardName"));
        assertEquals("false", results.get(3).getJSONObject("params").getString("_keep_"));
    }

    @Test
    public void topOnVideoRewards() throws JSONException {
        List<JSONObject> results = call(VIDEO);
        assertEquals("[0]", codes(results));
        assertEquals("视频播放完成", results.get(0).getString("msg"));
    }

    @Test
    public void topOnInterstitialPlays() throws JSONException {
        List<JSONObject> results = call(INTERSTITIAL);
        assertEquals("[0]", codes(results));
        assertEquals("插屏视频播放完成", results.get(0).getString("msg"));
    }

    @Test
    public void topOnBannerShowsAgainAfterItClosed() throws JSONException {
        String banner = "{\"what\":220,\"obj\":{\"func\":\"showBannerAD\"}}";
        assertEquals("[0]", codes(call(banner)));
        List<JSONObject> results = call(banner);
        assertEquals("[0]", codes(results));
        assertEquals("banner展示成功", results.get(0).getString("msg"));
    }

    @Test
    public void aShowBeforeTheAdLoadedFails() throws JSONException {
        // the second show comes before the ad that follows the first has loaded
        List<JSONObject> video = call(VIDEO, VIDEO);
        assertEquals("[1, 0]", codes(video));
        assertEquals("视频未加载完成，请稍后重试", video.get(0).getString("msg"));
        List<JSONObject> interstitial = call(INTERSTITIAL, INTERSTITIAL);
        assertEquals("[1, 0]", codes(interstitial));
        assertEquals("插屏视频未加载完成，请稍后重试", interstitial.get(0).getString("msg"));
        // the preloaded Google ad is used up; the next one loads when asked for, and an ask
        // during that load fails with 107
        call(GOOGLE);
        assertEquals("[107, 100, 106, 102, 104]", codes(call(GOOGLE, GOOGLE)));
    }
}
