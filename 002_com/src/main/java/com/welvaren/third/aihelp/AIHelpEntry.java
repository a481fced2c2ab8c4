/*
 * Wraps an AIHelp customer-service layer that is reached only through reflection, so this code
 * compiles without it. init records the context and whether the AIHelp SDK class is present;
 * initAIHelpByLanguage then resolves the wrapper class and calls its static init. The show and
 * update methods invoke static methods on that class by name and return without effect until both
 * the presence check has passed and the class has been resolved, so init and initAIHelpByLanguage
 * must run first. Reflection failures are logged or printed instead of thrown.
 */
package com.welvaren.third.aihelp;

import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class AIHelpEntry extends BaseEntry {
    private static AIHelpEntry instance = null;
    private Context context;
    /**
     * Set by init from hasLibs and false until init runs.
     */
    private boolean available;
    /**
     * Null until initAIHelpByLanguage finds the wrapper class; the show and update methods return
     * early while it is null.
     */
    Class<?> aiHelpClass;

    public static AIHelpEntry getInstance() {
        // Created on the first call under a class-level lock, so concurrent first calls end up
        // sharing one instance.
        if (instance == null) {
            synchronized (AIHelpEntry.class) {
                if (instance == null) {
                    instance = new AIHelpEntry();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // A null sdkInfo is only logged; init still goes on to the library check.
        if (sdkInfo == null) {
            Ut.logCommonE("AIHelpEntry", "请检查第三方SDK清单是否有加入AIHelp SDK");
        }
        available = hasLibs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
    }

    @Override
    public boolean hasLibs() {
        try {
            // Any exception, not just a missing class, makes this return false.
            Class.forName("net.aihelp.init.AIHelpSupport");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void release() {

    }

    /**
     * Body of a dynamic proxy implementing the wrapper's unread-count callback interface, turning
     * reflective calls into calls on the local UnreadMessageCallback.
     */
    private class UnreadMessageHandler implements InvocationHandler {
        UnreadMessageCallback callback;
        public UnreadMessageHandler(UnreadMessageCallback callback) {
            this.callback = callback;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // Only onMessageCount is forwarded; every other method name returns null.
            if ("onMessageCount".equals(method.getName())) {
                try {
                    // Unboxes the first argument; a missing or non-integer argument throws, the
                    // exception is swallowed and the callback is skipped.
                    int n = (int) objects[0];
                    if (callback != null) {
                        callback.onMessageCount(n);
                    }
                } catch (Exception e) {}
            }
            return null;
        }
    }

    public void setUnReadMessageCountCallback(UnreadMessageCallback callback) {
        try {
            // Both the interface and the setter are found by name at run time, and a proxy built
            // on the interface's own class loader is handed to the static setter.
            Class<?> callbackClass = Class.forName("com.lanvelor.fnsdk.tool.aihelp.IUnReadMessageCountCallback");
            Method method = aiHelpClass.getMethod("setUnReadMessageCountCallback", callbackClass);
            method.invoke(null, Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, new UnreadMessageHandler(callback)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the unread message count n as the wrapper delivers it.
     */
    public interface UnreadMessageCallback{
        void onMessageCount(int n);
    }

    /**
     * 以App语言初始化
     */
    public void initAIHelpByLanguage(Context context, String appId){
        if (available) {
            try {
                // A failed class lookup here leaves aiHelpClass null, which disables the show and
                // update methods.
                aiHelpClass = Class.forName("com.lanvelor.fnsdk.tool.aihelp.AIHelpSDK");
                Method method = aiHelpClass.getDeclaredMethod("init", Context.class, String.class);
                // Invoked with a null receiver, so init has to be a static method on the wrapper
                // class.
                method.invoke(null, context, appId);
            } catch (Exception e) {
                Ut.logCommonException(e);
            }
        }
    }

    /**
     * 显示指定类型的客服
     */
    public void showAIHelpCustomer(String type, String param, String remarks) {
        if (!available) {
            return;
        }
        if (aiHelpClass == null) {
            return;
        }
        // "1" opens the robot conversation, "2" robot with human handoff, "3" the human
        // conversation with param, and any other value falls back to the robot.
        switch (type) {
            case "1":
                showRobotConversation(remarks);
                break;
            case "2":
                try {
                    Method method = aiHelpClass.getMethod("showConversationRobotAndHuman", String.class);
                    method.invoke(null, remarks);
                } catch (Exception e) {
                    Ut.logCommonException(e);
                }
                break;
            case "3":
                try {
                    // param is used only in this human-conversation case; the other branches pass
                    // just remarks.
                    Method method = aiHelpClass.getMethod("showConversationHuman", String.class, String.class);
                    method.invoke(null, param, remarks);
                } catch (Exception e) {
                    Ut.logCommonException(e);
                }
                break;
            default:
                showRobotConversation(remarks);
                break;
        }
    }

    /**
     * showAIHelpCustomer passes its remarks here as the robot key.
     */
    private void showRobotConversation(String robotKey) {
        try {
            Method method = aiHelpClass.getMethod("showConversationRobot", String.class);
            method.invoke(null, robotKey);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }

    /**
     * sdk 对应到 AI SDK 中的用户数据
     */
    public void updateAIHelpSDKInfo(String roleId,String serverId,String versionCode, String roleName,
                                     String tags, JSONObject configs){
        if (!available) {
            return;
        }
        if (aiHelpClass == null) {
            return;
        }

        try {
            // The wrapper's updateUserInfo must take exactly five strings and a JSONObject in this
            // order, or getMethod throws and the update is only logged.
            Method method = aiHelpClass.getMethod("updateUserInfo", String.class, String.class,String.class,String.class,
                    String.class, JSONObject.class);
            method.invoke(null, roleId,serverId,versionCode,roleName, tags, configs);
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
    }

    /**
     * 更新 AI 客服语言
     */
    public void updateAiHelpLanguage(String language){
        if (!available)
            return;
        if (aiHelpClass == null) {
            return;
        }
        try {
            // Failures here are printed to standard error instead of going through Ut logging.
            Method method = aiHelpClass.getMethod("updateAiHelpLanguage", String.class);
            method.invoke(null,language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
