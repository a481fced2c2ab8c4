package com.welvaren.base.plugin.base.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.net.DatEntry;
import com.welvaren.net.Welvaren;
import com.welvaren.utils.Ut;

public class UpdateUtil {

    public static void updatePluginsAfterLogin(final Context context, final Bundle bundle) {
        Ut.logBaseI("UpdateUtil", "登录成功后，更新插件...");
        if (!Welvaren.isOpenBaseUpdate) {
            return;
        }
        PluginDownloadTask task = new PluginDownloadTask(context, new PluginDownloadTask.PluginLoadListener() {
             @Override
             public void loadSuccess(DatEntry entry) {
                 if (entry != null) {
                     Ut.logBaseI("插件下载成功：dl：" + entry.getName() + " ok");
                     Ut.logBaseI("UpdateUtil", "dl " + entry.getName() + " ok");
                     if(!"base".equals(entry.getName())){
                         entry.setDatPackageName("com.welvaren.plugin.assistant.Plugin");
                         bundle.putString("name", entry.getName());
                         bundle.putString("domainName", WelvarenLocalConfig.sDomainName);
                         bundle.putString("defaultLanguage", LanguageBase.getDefaultLanguage());
                         Welvaren.getInstance().startLoadPlugin(context, entry, bundle);
                     }else if("base".equals(entry.getName())){
                         if(Ut.isOpenLog()){
                             Ut.toastMsg(context, "存在base更新：" +entry.getName());
                         }
                         if(entry.isUpdateRightNow()){
                             Ut.logBaseI("UpdateUtil","reload base right now");
                         }
                     }
                 } else {
                     Ut.logBaseE("UpdateUtil", "dl null");
                 }
             }

             @Override
             public void loadFailure() {
                 Ut.logBaseE("UpdateUtil", "dl plugin failed");
             }
         });
        String url = UrlConfig.sPluginConfigUrl+"?"+ bundle.getString("common");
        Ut.logBaseI("下载插件的url："+url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        Ut.logBaseI("UpdateUtil", "dl plugin start");
     }


}
