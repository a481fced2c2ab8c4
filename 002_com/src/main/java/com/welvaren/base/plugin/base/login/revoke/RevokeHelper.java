/*
 * Shows a prompt where the user can either continue login or cancel login. Continuing first posts
 * a revoke-cancel request for the account. The reply goes through RevokeResponseHandler to
 * RevokeResultHandler, which shows a notice. That notice's confirm button ends the flow with
 * onContinueLogin on success or onCancelLogin on failure.
 */
package com.welvaren.base.plugin.base.login.revoke;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.dialog.PresetDialogBuilder;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

public class RevokeHelper {

    /**
     * Internal result callback for the revoke request, implemented by RevokeResultHandler.
     */
    interface RevokeListener {

        void onRevokeSuccess();

        void onRevokeFailure(String msg);
    }

    public interface RevokeDialogListener {

        void onContinueLogin();

        void onCancelLogin();
    }

    public static void showRevokeDialog(Context context, String content, String uid,
                                        final RevokeDialogListener callback) {

        // With no callback there is nothing to report to, so no dialog is shown.
        if (callback == null) {
            return;
        }

        // A null context cancels login at once instead of showing the dialog. A non-Activity
        // context throws ClassCastException.
        if (context == null) {
            callback.onCancelLogin();
            return;
        }

        PresetDialogBuilder.buildDialog(PresetDialogBuilder.DialogType.TYPE_ONE,
                (Activity) context,
                LanguageUtils.translate("提示"),
                content,
                LanguageUtils.translate("繼續登入"),
                new RetryRevokeClickListener(context, uid, callback),
                LanguageUtils.translate("取消登入"),
                new CancelClickListener(callback)
        ).show();
    }

    static void showNoticeDialogInternal(Activity activity, String content, View.OnClickListener callback) {
        PresetDialogBuilder.buildDialog(PresetDialogBuilder.DialogType.TYPE_THREE,
                activity,
                LanguageUtils.translate("提示"),
                content,
                LanguageUtils.translate("確認"),
                callback,
                null,
                null
        ).show();
    }

    /**
     * A null callback only logs. A null context or an empty uid reports failure without sending.
     * The uid goes out as the oauth_token parameter, alongside the common token parameters.
     */
    static void revokeAccount(Context context, String uid, final RevokeListener callback) {
        if (callback == null) {
            Ut.logBaseE("注销账号请求参数错误");
            return;
        }
        if (context == null || Ut.isStringEmpty(uid)) {
            callback.onRevokeFailure(LanguageUtils.translate("參數錯誤"));
            return;
        }
        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .setUrl(UrlConfig.sRevokeCancelUserUrl)
                .addParams(AppInfo.getInstance().buildParamsWithToken("", false))
                .addParam("oauth_token", uid)
                .build();
        HttpHelper.createDefault().enqueue(request, new RevokeResponseHandler(callback));
    }
}
