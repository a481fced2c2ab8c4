/*
 * Entry point for the SDK's extension features: language, data fetches, translation, store rating,
 * image picking and upload, sharing and VK groups, customer service, web views, HFGameManager
 * games, Naver pages, rewarded ads and generic invoke. Almost every method forwards its arguments
 * to one manager or third-party entry singleton, and the class keeps no state of its own. The
 * currency lookup is the exception: it checks its inputs, hands CurrencyCodeCallback the product
 * id and this adapter, and falls back to a region-based code that the callback also uses.
 */
package com.welvaren.base.plugin.base.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkFactory;
import com.welvaren.base.plugin.base.Region;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.extension.customerservice.CustomerServiceCenter;
import com.welvaren.base.plugin.base.extension.data.ExtensionDataLoader;
import com.welvaren.base.plugin.base.extension.hf.HFGameManager;
import com.welvaren.base.plugin.base.extension.image.ImagePicker;
import com.welvaren.base.plugin.base.extension.invoke.InvokeManager;
import com.welvaren.base.plugin.base.extension.priase.StorePraise;
import com.welvaren.base.plugin.base.extension.priase.rating.RatingPopupHandler;
import com.welvaren.base.plugin.base.extension.share.ShareAndLikeManager;
import com.welvaren.base.plugin.base.extension.translate.TranslateCenter;
import com.welvaren.base.plugin.base.extension.webview.WebActivity;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.thirdparty.HaiWaiAdapters;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.ironsource.IronsourceEntry;
import com.welvaren.third.naver.NaverEntry;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;

import java.util.Map;

public class BaseExtensionAdapter {
    private static final String TAG = "BaseExtensionAdapter";

    /**
     * Only when the local switch succeeds are the cached login view and the resource diff caches
     * dropped, so they are rebuilt in the new language. The third-party factory is told even when
     * the switch fails, and the returned flag reflects only the local switch.
     */
    public boolean selectLanguage(String language) {
        boolean flag = LanguageUtils.switchLanguage(language);
        if (flag) {
            SdkManager.getInstance().clearLoginView();
            ResourceUtils.clearDiffCaches();
        }

        // SelectLanguageCallback takes no action on the factory's reply, so it cannot change the
        // returned flag.
        FNThirdSdkFactory.getInstance().selectLanguage(language, new SelectLanguageCallback(this));
        return flag;
    }

    public void getWelvarenData(Context activity, SsjjHaiWaiListener callback) {
        ExtensionDataLoader.getInstance().fetchDid(activity, callback);
    }

    public void getSdkData(Context activity, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        ExtensionDataLoader.getInstance().collectSdkData(activity, params, callback);
    }

    /**
     * The game listener is adapted through HaiWaiAdapters.wrapListener before it reaches the
     * Google entry, and the activity argument is not passed on.
     */
    public void getFireBaseData(Context activity, SsjjHaiWaiListener callback) {
        GoogleEntry.getInstance().getFirebaseData(HaiWaiAdapters.wrapListener(callback));
    }

    /**
     * Without explicit languages, the choice of source and target is left to TranslateCenter.
     */
    public void translateContent(Context activity, String content, SsjjHaiWaiListener callback) {
        TranslateCenter.getInstance().translate(activity, content, callback);
    }

    public void translateContent(Context activity, String content, String fromLanguage, String toLanguage, SsjjHaiWaiListener callback) {
        TranslateCenter.getInstance().translate(activity, content, fromLanguage, toLanguage, callback);
    }

    /**
     * The batch form sends the string to translateJson rather than translate.
     */
    public void translateBatch(Context activity, String params, SsjjHaiWaiListener callback) {
        TranslateCenter.getInstance().translateJson(activity, params, callback);
    }

    public void translateBatch(Context activity, String content, String fromLanguage, String toLanguage, SsjjHaiWaiListener callback) {
        TranslateCenter.getInstance().translateJson(activity, content, fromLanguage, toLanguage, callback);
    }

    /**
     * Passes null params; the overload below lets the caller supply them.
     */
    public void storePraiseGuide(Context activity, SsjjHaiWaiListener callback) {
        StorePraise.startPraise(activity, null, callback);
    }

    public void storePraiseGuide(Context activity, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        StorePraise.startPraise(activity, params, callback);
    }

    /**
     * Opens the Play Store page directly, skipping the guide flow used by storePraiseGuide.
     */
    public void storePraise(Context activity, SsjjHaiWaiListener callback) {
        RatingPopupHandler.openGooglePlayStore(activity, callback);
    }

    public void pickImageFromCamera(Activity activity, String outputImagePath, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().pickImageFromCamera(activity, outputImagePath, null, callback);
    }

    public void pickImageFromCamera(Activity activity, String outputImagePath, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().pickImageFromCamera(activity, outputImagePath, params, callback);
    }

    public void pickImageFromLocal(Activity activity, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().pickImageFromLocal(activity, callback);
    }

    public void pickImageFromCrop(Activity activity, String inputImagePath, String outputImagePath, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().cropImage(activity, inputImagePath, outputImagePath, null, callback);
    }

    public void pickImageFromCrop(Activity activity, String inputImagePath, String outputImagePath, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().cropImage(activity, inputImagePath, outputImagePath, params, callback);
    }

    public void uploadHeadImage(String url, String headPath, SsjjHaiWaiParams params, boolean needLogin, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().uploadImage(url, headPath, params, needLogin, callback);
    }

    public void getHeadImage(Activity context, String url, SsjjHaiWaiListener callback) {
        ImagePicker.getInstance().downloadImage(context, url, callback);
    }

    // 弹窗类型：0 点赞，1 分享
    public void showLikeDialog(Activity activity, SsjjHaiWaiParams params, String url, String fileName, SsjjHaiWaiListener callback) {
        Ut.logBaseI(TAG, "点赞弹窗");
        ShareAndLikeManager.showShareDialog(activity, params, 0, url, fileName, callback);
    }

    /**
     * Opens the same dialog as showLikeDialog, differing only in the type value.
     */
    public void showShareDialog(Activity activity, SsjjHaiWaiParams params, String url, String fileName, SsjjHaiWaiListener callback) {
        Ut.logBaseI(TAG, "分享弹窗");
        ShareAndLikeManager.showShareDialog(activity, params, 1, url, fileName, callback);
    }

    public void shareToFB(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        ShareAndLikeManager.shareToFacebook(activity, params, callback);
    }

    public void shareToVK(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        ShareAndLikeManager.shareToVk(activity, params, callback);
    }

    /**
     * With a null callback the join is never started, since there would be no way to report the
     * result. VkJoinCallback maps the outcome to status 0 or 1.
     */
    public void joinVKGroup(Activity activity, Integer groupId, String groupName, SsjjHaiWaiListener callback) {
        if (callback == null) {
            Ut.logBaseE(TAG, "no callback, join vk group failed");
            return;
        }

        VkEntry.getInstance().joinGroup(activity, groupId, groupName,
                new VkJoinCallback(this, callback));
    }

    /**
     * Unlike the share methods, this takes no listener, so the caller gets no result.
     */
    public void fbLike(Activity activity, String pageName, String pageId) {
        ShareAndLikeManager.openFacebookPage(activity, pageName, pageId);
    }

    /**
     * Static, so it can be called before any adapter instance exists.
     */
    public static void updateCustomerServiceLanguage(String language) {
        CustomerServiceCenter.updateLanguage(language);
    }

    public void openCustomerServices(Context activity, String pickerUrl, String uploadUrl, String entryId) {
        CustomerServiceCenter.showCustomerService(activity, pickerUrl, uploadUrl, entryId);
    }

    public void setCustomerServicesStateCallback(SsjjHaiWaiListener callback) {
        CustomerServiceCenter.setListener(callback);
    }

    public void doCustomerServiceCallback(Map<String, String> data) {
        CustomerServiceCenter.applyParams(data);
    }

    public void openSdkWebview(Context activity, String url, String title) {
        openSdkWebview(activity, url, title, null);
    }

    /**
     * A null context returns with no message because the toast itself needs a context. An empty
     * url is reported by a toast and nothing opens.
     */
    public void openSdkWebview(Context activity, String url, String title, SsjjHaiWaiListener callback) {
        if (activity == null) {
            return;
        }

        if (Ut.isStringEmpty(url)) {
            String msg = "传入的url为空，请检查传入参数...";
            Ut.showLogToast(activity, msg);
            return;
        }

        Ut.logBaseI(TAG, "Webview Url:" + url);

        if (title == null) {
            title = "";
        }

        WebActivity.openUrlWithListener(activity, url, title, callback);
    }

    public void getHFGameInfo(Context activity, SsjjHaiWaiListener callback) {
        HFGameManager.loadGameInfo(activity, callback);
    }

    public void showHFGame(Context activity, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        HFGameManager.startGame(activity, params, callback);
    }

    /**
     * The full banner and the cafe page both open the Naver game lounge home; the page id is not
     * used by it.
     */
    public void showNaverSdkFullBanner(Activity activity) {
        NaverEntry.getInstance().startNaverGamerAdv(activity);
    }

    public void showCafePage(Activity activity, String pageId) {
        NaverEntry.getInstance().startNaverGamerAdv(activity);
    }

    /**
     * rewardId and extString are passed through unchanged, and the result comes back through the
     * wrapped listener.
     */
    public void showRewardedVideoAd(String rewardId, String extString, SsjjHaiWaiListener callback) {
        IronsourceEntry.getInstance().showRewardedVideoAd(rewardId, extString, HaiWaiAdapters.wrapListener(callback));
    }

    public boolean isRewardedVideoAdAvailable() {
        return IronsourceEntry.getInstance().isRewardedVideoAvailable();
    }

    /**
     * Static, returning LanguageUtils' translations typed as Object.
     */
    public static Object postLanguage() {
        return LanguageUtils.getTranslations();
    }

    /**
     * The boolean comes straight from InvokeManager.invokeMethod.
     */
    public boolean invoke(Context activity, String method, SsjjHaiWaiParams params, SsjjHaiWaiListener callback) {
        return InvokeManager.invokeMethod(activity, method, params, callback);
    }

    /**
     * 将Activity返回的结果交给图片选择处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded without filtering by requestCode, so ImagePicker also sees
        // results from activities it did not start.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取Google该商品的币种代码，失败时回调默认币种
     *
     * @param pid 商品id
     */
    public void getPurchaseCurrencyCode(final Context activity, final String pid, final SsjjHaiWaiListener callback) {
        // With no callback there is nowhere to send a code, so the lookup is abandoned after
        // logging.
        if (callback == null) {
            Ut.logBaseE("回调为空");
            return;
        }

        // Bad input still reports status 0 with the region default, so the caller gets a usable
        // code either way. For example, a Korean-area build with an empty pid receives KRW.
        if (activity == null || Ut.isStringEmpty(pid)) {
            Ut.logBaseE("获取Google币失败，传入参数错误，使用默认币种");
            SsjjHaiWaiParams spm = new SsjjHaiWaiParams();
            spm.add("price_currency_code", getDefaultCurrencyCodeByRegion());
            callback.onCallback(0, "传入参数错误，使用默认币种", spm);

            return;
        }

        GoogleEntry.getInstance().checkPurchaseInfo(activity, pid, new CurrencyCodeCallback(this, pid, callback));
    }

    /**
     * 根据区域获取默认币种
     * 全球区域：USD
     * 韩国区域：KRW
     * 日本区域：JPY
     * 其他：USD
     */
    final String getDefaultCurrencyCodeByRegion() {
        if (Region.isGlobalArea()) {
            return "USD";
        } else if (Region.isKoreanArea()) {
            return "KRW";
        } else if (Region.isJapanArea()) {
            return "JPY";
        } else {
            return "USD";
        }
    }
}
