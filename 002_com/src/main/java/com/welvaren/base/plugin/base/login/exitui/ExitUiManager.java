/*
 * Builds and shows the logout confirmation dialog and keeps its state in static fields that the
 * listener classes read. init stores the context and AppInfo. fetchExitConfig asks the server for
 * the picture, link and click action, and the callbacks fill exitUrl, clickAction, clickExtra and
 * exitImagePath. show creates the dialog from a view class found by reflection and wires its
 * logout, close and frame buttons; release drops the context, listener and dialog.
 */
package com.welvaren.base.plugin.base.login.exitui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.welvaren.base.plugin.base.SdkConfig;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;
import com.welvaren.base.plugin.base.login.customui.base.PluginFactory;
import com.welvaren.base.plugin.base.login.panel.shared.LoginPanelBase;
import com.welvaren.base.plugin.base.utils.DialogManager;
import com.welvaren.base.plugin.base.utils.StorageUtils;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.net.URLEncoder;
import java.util.List;

public class ExitUiManager {
    /**
     * Set by each show call and invoked by ExitUiLogoutListener.
     */
    static WelvarenLogoutListener logoutListener;

    static Context appContext;

    /**
     * Replaced on every show; the close and logout listeners dismiss whichever dialog is current.
     */
    static Dialog exitDialog = null;

    static String exitImagePath = "";

    static String exitUrl = "";

    public static AppInfo sdkConfig = null;

    /**
     * Any value other than "open_fb" or "open_gp", this default included, makes a frame tap open
     * exitUrl in a web dialog.
     */
    static String clickAction = "open_web";

    static String clickExtra = "";

    static long lastBackTime = 0;

    private static List<String> getViewClassNames() {
        return LoginClassRegistry.logoutViewClasses;
    }

    /**
     * Must run before fetchExitConfig, which reads sdkConfig, and before any listener uses
     * appContext.
     */
    public static void init(Context context) {
        appContext = context;
        sdkConfig = AppInfo.getInstance();
    }

    /**
     * Builds a new dialog on every call and replaces the previous reference. The dialog is created
     * from the activity it shows over.
     */
    public static void show(Activity activity, WelvarenLogoutListener logoutListener) {
        ExitUiManager.logoutListener = logoutListener;
        exitDialog = DialogManager.createDialog(activity);
        exitDialog.setOnKeyListener(keyListener);
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setOnDismissListener(new ExitUiDismissListener());
        // 设置dialog进出动画为0
        exitDialog.getWindow().setWindowAnimations(0);

        // 创建 UI
        LoginPanelBase uiView = createExitView(activity);
        // exitImagePath is read at this point, so a picture that finishes downloading later
        // appears only in the next dialog.
        View view = uiView.createView(activity, exitImagePath);

        WindowManager.LayoutParams viewLP = exitDialog.getWindow().getAttributes();
        // The view must already carry layout params; their width and height become the dialog
        // window's size.
        viewLP.width = view.getLayoutParams().width;
        viewLP.height = view.getLayoutParams().height;
        exitDialog.getWindow().setAttributes(viewLP);
        exitDialog.setContentView(view);

        if (uiView.btnLogout != null) {
            uiView.btnLogout.setOnClickListener(new ExitUiLogoutListener());
        }
        if (uiView.btnClose != null) {
            uiView.btnClose.setOnClickListener(new ExitUiCloseListener());
        }
        if (uiView.btnFrame != null) {
            uiView.btnFrame.setOnClickListener(new ExitUiFrameClickListener());
        }
        exitDialog.show();
    }

    public static void fetchExitConfig() {
        // Needs a logged-in user, because the token is read from the current user info.
        Request build = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).setUrl(UrlConfig.sExitUiUrl).setCacheable(true).addParam("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().accessToken).addParam("client_id", sdkConfig.getGameId()).build();
        sdkConfig.applyHeaders(build, "");
        HttpHelper.createDefault().enqueue(build, new ExitUiConfigCallback());

    }

    /**
     * Returns null for a null context. Otherwise it returns a per-app directory ending in a slash,
     * on shared storage when read/write permission is held and in the app's files dir when it is
     * not.
     */
    static String getCachePath(Context context) {
        String path = null;
        if (context != null) {
            if (Ut.hasRWSdCardPermission(context)) {
                Ut.logBaseI("exit_ui有sd卡权限");
                path = StorageUtils.getStoragePathForDir(context, "") + "/welvaren/cache/haiwai/" + SdkConfig.getAppId() + "/";
            } else {
                Ut.logBaseI("exit_ui没有sd卡权限");
                path = context.getFilesDir() + "/welvaren/cache/haiwai/" + SdkConfig.getAppId() + "/";
            }
        }
        return path;
    }

    /**
     * Logs and returns null for a null or empty URL.
     */
    static String hashImageUrl(String imgUrl) {
        String md5 = null;
        if (!Ut.isStringEmpty(imgUrl)) {
            md5 = Ut.md5(imgUrl);
        } else {
            Ut.logBaseE("exit_ui传入参数非法:imgUrl:" + imgUrl);
        }
        return md5;
    }

    static void downloadImage(final String url, final String savePath, final String fileName) {
        Request request = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).addFile(url, savePath, fileName, new ExitUiDownloadCallback(savePath, fileName)).build();
        HttpHelper.createDefault().uploadFiles(request);
    }

    /**
     * Joins the pairs as key=value with "&" and URL-encodes both sides. A pair with a null key or
     * value still gets its separator, so a=1, (null), c=3 gives "a=1&&c=3". Null params give "".
     */
    public static String buildQueryString(WelvarenParameters params) {

        if (params == null) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        boolean first = true;

        for (int loc = 0; loc < params.size(); loc++) {
            if (first) {
                first = false;
            } else {
                query.append("&");
            }
            if (params.getKey(loc) != null && params.getValue(loc) != null) {
                query.append(URLEncoder.encode(params.getKey(loc)) + "=" + URLEncoder.encode(params.getValue(loc)));
            }
        }

        return query.toString();
    }

    /**
     * Set during class initialization, so it is ready before show first runs even though it is
     * declared below show.
     */
    private static DialogInterface.OnKeyListener keyListener = new ExitUiKeyListener();

    /**
     * sdkConfig and the fetched config stay set. Call this only when no dialog is showing, since
     * the button listeners read exitDialog and logoutListener.
     */
    public static void release() {
        appContext = null;
        logoutListener = null;
        exitDialog = null;
    }

    /**
     * Takes the first name in LoginClassRegistry.logoutViewClasses that loads. It returns null
     * when none loads or the list is empty.
     */
    private static Class<?> findViewClass() {
        Class<?> viewClass = null;

        // 依次检查配置的类名，找到一个可用的就停止
        for (String className : getViewClassNames()) {
            try {
                viewClass = Class.forName(className);
                break;
            } catch (ClassNotFoundException e) {
                // ok, try next
            }
        }

        return viewClass;
    }

    /**
     * The found class needs a public constructor taking a Context and must be a LoginPanelBase. If
     * it fails either test, or no class was found, the factory's forget-password view is used.
     */
    private static LoginPanelBase createExitView(Context context) {
        // 创建确认退出登录界面
        Class<?> viewClass = findViewClass();
        if (viewClass != null) {
            try {
                return (LoginPanelBase) viewClass.getConstructor(Context.class)
                        .newInstance(context);
            } catch (Exception e) {
                Ut.logBaseException(e);
                // fallthrough to default
            }
        }
        return PluginFactory.getInstance().createForgetPwdView(context);
    }
}
