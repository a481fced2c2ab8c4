/*
 * Holds shared constants for a native API layer: int result codes, two platform codes, parameter
 * keys prefixed hw_param_, API names prefixed hw_api_, and unprefixed language codes. Every field
 * is a public static final compile-time constant, so javac copies its value into each class that
 * reads it. Changing a value therefore needs those classes recompiled as well. Several values do
 * not mirror their field names, so search by the string as well as by the name.
 */
package com.veltevio.game;

public class FNApiEN {
    /**
     * Result codes are plain ints: 1 for success, 0 for failure.
     */
    public static final int code_success = 1;
    public static final int code_failure = 0;
    /**
     * Platform codes are four-digit strings rather than ints; treat them as opaque values.
     */
    public static final String FN_PLAT_EN = "4001";
    public static final String FN_PLAT_TH = "5001";
    /**
     * Parameter keys use the hw_param_ prefix, which keeps them distinct from the hw_api_ names
     * further down even where the suffixes match.
     */
    public static final String param_language_type = "hw_param_language_type";
    public static final String param_fb_roleId = "hw_param_fb_roleId";
    public static final String param_fb_serverId = "hw_param_fb_serverId";
    public static final String param_inviteDoc = "hw_param_inviteDoc";
    public static final String param_idsToInvite = "hw_param_idsToInvite";
    /**
     * Event-logging keys. param_log_AF_eventName and param_log_FB_eventName leave "log" out of
     * their values, and param_log_order_id maps to hw_param_order_id.
     */
    public static final String param_log_AF_eventName = "hw_param_AF_eventName";
    public static final String param_log_FB_eventName = "hw_param_FB_eventName";
    public static final String param_log_eventName = "hw_param_log_eventName";
    public static final String param_log_money = "hw_param_log_money";
    public static final String param_log_order_id = "hw_param_order_id";
    public static final String param_log_roleId = "hw_param_log_roleId";
    public static final String param_log_roleName = "hw_param_log_roleName";
    public static final String param_log_serverId = "hw_param_log_serverId";
    /**
     * Language codes carry no prefix. language_in holds "id", so look these up by value, not by
     * field suffix.
     */
    public static final String language_en = "en";
    public static final String language_es = "es";
    public static final String language_fr = "fr";
    public static final String language_tr = "tr";
    public static final String language_de = "de";
    public static final String language_th = "th";
    public static final String language_ar = "ar";
    public static final String language_pt = "pt";
    public static final String language_vn = "vn";
    public static final String language_in = "id";
    public static final String language_cn = "cn";
    public static final String param_imageType = "hw_param_imageType";
    public static final String param_imageCustomSize = "hw_param_imageCustomSize";
    public static final String param_imageId = "hw_param_imageId";
    public static final String param_imageUrl = "hw_param_imageUrl";
    public static final String param_imagePath = "hw_param_imagePath";
    public static final String param_video_rewardName = "hw_param_video_rewardName";
    public static final String param_video_rewardAmount = "hw_param_video_rewardAmount";
    public static final String param_video_placementId = "hw_param_video_placementId";
    public static final String param_video_placementName = "hw_param_video_placementName";
    public static final String param_imageIsCompress = "hw_param_imageIsCompress";
    public static final String param_imageData = "hw_param_imageData";
    /**
     * Separate output path keys exist for camera, crop and local picks, one per pickImage API name
     * below.
     */
    public static final String param_camera_outputPath = "hw_param_camera_outputPath";
    public static final String param_crop_outputPath = "hw_param_crop_outputPath";
    public static final String param_local_outputPath = "hw_param_local_outputPath";
    /**
     * Crop takes an aspect ratio (aspectW to aspectH) and an output size (outputW by outputH) as
     * two independent pairs.
     */
    public static final String param_crop_aspectW = "hw_param_crop_aspectW";
    public static final String param_crop_aspectH = "hw_param_crop_aspectH";
    public static final String param_crop_outputW = "hw_param_crop_outputW";
    public static final String param_crop_outputH = "hw_param_crop_outputH";
    public static final String param_fb_user_id = "hw_param_fb_user_id";
    /**
     * The user name and image url keys contain fn, not fb, in their values.
     */
    public static final String param_fb_user_name = "hw_param_fn_user_name";
    public static final String param_fb_user_imageUrl = "hw_param_fn_user_imageUrl";
    /**
     * After the list key come the hw_param_fb_friend_ keys for single friend fields.
     */
    public static final String param_fb_friendlist = "hw_param_fb_friendlist";
    public static final String param_fb_friend_id = "hw_param_fb_friend_id";
    public static final String param_fb_friend_fbName = "hw_param_fb_friend_fbName";
    public static final String param_fb_friend_imageUrl = "hw_param_fb_friend_imageUrl";
    public static final String param_fb_friend_userName = "hw_param_fb_friend_userName";
    public static final String param_fb_friend_userId = "hw_param_fb_friend_userId";
    /**
     * From here the api_ values are the field name with hw_ in front. The exceptions are
     * api_logRoleLogin, which holds hw_api_logRoleLoginLog, and api_translate_content, which holds
     * hw_api_translateContent.
     */
    public static final String api_getFBUserInfo = "hw_api_getFBUserInfo";
    public static final String api_getFBFriendList = "hw_api_getFBFriendList";
    public static final String api_getFBfriendListWithAppInstall = "hw_api_getFBfriendListWithAppInstall";
    public static final String api_isRewardedVideoAvailable = "hw_api_isRewardedVideoAvailable";
    public static final String api_showRewardedVideo = "hw_api_showRewardedVideo";
    public static final String api_pickImageFromCrop = "hw_api_pickImageFromCrop";
    public static final String api_pickImageFromCamera = "hw_api_pickImageFromCamera";
    public static final String api_pickImageFromLocal = "hw_api_pickImageFromLocal";
    public static final String api_selectLanguage = "hw_api_selectLanguage";
    public static final String api_bindTempAccount = "hw_api_bindTempAccount";
    /**
     * Four hw_param_bind_ keys accompany api_bindTempAccount: suid, timestamp, username and
     * suidSignStr.
     */
    public static final String param_bind_suid = "hw_param_bind_suid";
    public static final String param_bind_timestamp = "hw_param_bind_timestamp";
    public static final String param_bind_username = "hw_param_bind_username";
    public static final String param_bind_suidSignStr = "hw_param_bind_suidSignStr";
    public static final String api_uploadHeadImage = "hw_api_uploadHeadImage";
    public static final String api_getHeadImage = "hw_api_getHeadImage";
    public static final String api_eventFBLog = "hw_api_eventFBLog";
    public static final String api_eventAFLog = "hw_api_eventAFLog";
    public static final String api_eventLog = "hw_api_eventLog";
    public static final String api_logRoleLogin = "hw_api_logRoleLoginLog";
    public static final String api_logPaySuccess = "hw_api_logPaySuccess";
    public static final String api_loginServerLog = "hw_api_loginServerLog";
    public static final String api_translate_content = "hw_api_translateContent";
    /**
     * Translation keys: these three field names omit "translate" while their values include it.
     */
    public static final String param_content = "hw_param_translate_content";
    public static final String param_source = "hw_param_translate_source";
    public static final String param_target = "hw_param_translate_target";
    public static final String param_logFinishGuide_contentId = "hw_param_logFinishGuide_contentId";
    public static final String api_logFinishGuide = "hw_api_logFinishGuide";
    public static final String api_facebookShareAndLike = "hw_api_facebookShareAndLike";
    public static final String api_inviteFBfriends = "hw_api_inviteFBfriends";
    public static final String api_storePraiseGuide = "hw_api_storePraiseGuide";
}
