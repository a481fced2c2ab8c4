/*
 * Keeps an in-memory translation map built from a JSON language file. Each map entry is keyed by
 * an element's "cn" text and holds its "fr" text. The file is read from app internal storage,
 * falling back to assets. init must run first, because every file read uses the application
 * context it stores. switchLanguage first copies the current map into backupTranslations, then
 * asks LanguageBase to change language, and only when that returns true notifies the customer
 * service and reloads the map. translate reads whichever map was last loaded successfully.
 */
package com.welvaren.base.plugin.base.init.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.utils.Ut;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageUtils {

    /**
     * Set by init; readLanguageFile and readAssetFile dereference it, so calls made before init
     * throw NullPointerException.
     */
    private static Context appContext;

    public static Map<String, String> translations = new HashMap<>();     //语言表翻译数据

    /**
     * Snapshot taken by switchLanguage before every language change attempt, even when the change
     * is then rejected.
     */
    public static Map<String, String> backupTranslations;       //备份翻译map

    /**
     * 加载多语言资源
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();

        LanguageBase.init(appContext);
    }

    /**
     * 加载新的语言表翻译数据，如果加载不成功直接使用之前的
     */
    public static boolean loadTranslations() {

        boolean result = false;

        // The path of this file depends on LanguageBase's current language, so a switch must
        // happen before the reload to pick up the new file.
        String fileContext = readLanguageFile("language.txt");
        // Null or empty content skips parsing, leaving the previous translations in place and
        // returning false.
        if(!"".equals(fileContext) && fileContext != null) {
            // Entries go into a separate map so a JSONException partway through the array leaves
            // the old translations untouched.
            Map<String, String> newTranslations = new HashMap<>();

            try {
                JSONObject jsonObject = new JSONObject(fileContext);
                JSONArray translationArray = jsonObject.getJSONArray("translation");

                for(int i = 0 ; i < translationArray.length(); i++) {
                    JSONObject translationObject = translationArray.getJSONObject(i);
                    // If two elements share a "cn" key, the later one wins.
                    newTranslations.put(translationObject.getString("cn"), translationObject.getString("fr"));
                }
                translations = newTranslations;
                result = true;
            } catch (JSONException e) {
                Ut.logBaseE("BaseLanguageUtils", "加载语言文件出错：" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Ut.logBaseE("BaseLanguageUtils", "Load language fail! cancel switch language.");
        }

        return result;
    }

    /**
     * 切换语言
     */
    public static boolean switchLanguage(String language) {

        boolean result = false;

        //先备份上一份翻译数据
        backupTranslations = new HashMap<>(translations);

        // On false nothing else runs and false is returned; on true the result still depends on
        // the file loading.
        boolean isSetLanguage = LanguageBase.setCurrentLanguage(appContext, language);
        if(isSetLanguage) {
            //更新CustomerService语言
            updateServiceLanguage(language);

            //加载新的语言表翻译数据
            result = loadTranslations();
        }
        return result;
    }

    public static void updateServiceLanguage(String language) {
        SdkManager.getInstance().updateCustomerServiceLanguage(language);
    }

    /**
     * 获取语言表翻译数据
     */
    public static Map<String, String> getTranslations() {
        return translations;
    }
    /**
     * 返回语言表中指定字段的翻译字段，没有翻译则返回原字符串
     */
    public static String translate(String cn) {
        String fr = translations.get(cn);
        // A missing or empty translation falls back to the key, so translate("abc") with no entry
        // returns "abc".
        if("".equals(fr) || fr == null) {
            fr = cn;
        }
        return fr;
    }

    /**
     * 从assets文件夹中读取指定文件的内容
     */
    private static String readAssetFile(String filePath) {
        String content = null;
        AssetManager am = appContext.getResources().getAssets();
        try (InputStream inputStream = am.open(filePath)) {
            // The buffer is sized from available() and filled with a single read.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            content = new String(buffer, "UTF-8");
        }catch (IOException e) {
            Ut.logBaseException(e);
            Ut.logBaseE("BaseLanguageUtils", "getFileContextFromAssets fail");
            content = null;
        }

        return content;
    }

    /**
     * 从内部存储空间读取指定位置文件内容
     */
    private static String readFile(String filePath) {
        // Returns null on a missing file or any IOException, which makes readLanguageFile fall
        // back to assets.
        try (InputStream fin = new FileInputStream(filePath)) {
            int size = fin.available();
            byte[] buffer = new byte[size];
            fin.read(buffer);
            String content = new String(buffer, "UTF-8");
            return content;
        } catch (FileNotFoundException e) {
            Ut.logBaseException(e);
            Ut.logBaseE("BaseLanguageUtils", "getFileContextFromPath fail");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取语言表文件
     */
    private static String readLanguageFile(String fileName) {
        String currentLanguage = LanguageBase.getCurrentLanguage();
        // With fileName "language.txt" this yields base/files/<dir>/language.txt, where <dir>
        // comes from LanguageBase.getLanguageFileDir; the same relative path is reused inside
        // assets.
        String relativePath = "base" + File.separator
                + "files" + File.separator
                + LanguageBase.getLanguageFileDir(currentLanguage) + File.separator
                + fileName;
        String absolutePath = appContext.getFilesDir() + File.separator + relativePath;

        String fileContext = readFile(absolutePath);
        //如果内部存储未获取到，则尝试从assets文件夹下获取
        if(fileContext == null) {
            fileContext = readAssetFile(relativePath);
        }
        return fileContext;
    }

}
