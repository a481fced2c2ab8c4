/*
 * Starts Firebase with options read from meta-data under the "com.welvaren.push" keys. It returns
 * true only when FirebaseApp.initializeApp completes without throwing. hasLib checks only that the
 * FirebaseOptions class can be loaded.
 */
package com.welvaren.third.google.core;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

public class GooglePushImpl implements ILibrary {

    @Override
    public boolean init(Context context, ThirdPartyResult initParam, Callback callback) {
        try {
            // Only the API key gates initialization. The application ID, database URL and sender
            // ID are passed on as read, even when missing.
            if (Ut.getMetaDataString(context, "com.welvaren.push.ApiKey") != null) {
                FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
                builder.setApiKey(Ut.getMetaDataString(context, "com.welvaren.push.ApiKey"));
                builder.setApplicationId(Ut.getMetaDataString(context, "com.welvaren.push.ApplicationId"));
                builder.setDatabaseUrl(Ut.getMetaDataString(context, "com.welvaren.push.DatabaseUrl"));
                builder.setGcmSenderId(Ut.getMetaDataString(context, "com.welvaren.push.GcmSenderId"));
                FirebaseApp.initializeApp(context, builder.build());
                Ut.logCommonI("GooglePushImpl", "firebase push 初始化成功...");
                return true;
            } else {
                Ut.logBaseE("GooglePushImpl", "没有打入fireBase push api参数");
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean invoke(String method, ThirdPartyResult param, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            Class.forName("com.google.firebase.FirebaseOptions");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

}
