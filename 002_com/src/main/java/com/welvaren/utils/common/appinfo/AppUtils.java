/*
 * Static helpers that read facts about the running app and device through PackageManager,
 * Resources and the system locale: manifest meta-data, string resources, version and target SDK,
 * install time, permissions, activities, label, icon and locale tag. The class has no fields and
 * keeps no state, and most methods wrap one PackageManager lookup in try/catch and return a
 * default ("", 0, -1, null or the caller's value) on failure. Several methods build on others:
 * getMetaBoolean parses getMetaString, getStringResourceOr resolves its id through
 * getResourceIdentifier, supportsRuntimePermissions combines isMarshmallowOrLater with
 * getTargetSdkVersion, and getLocaleTag joins getLanguage and getCountry, both read from
 * getLocale.
 */
package com.welvaren.utils.common.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;

import java.util.List;
import java.util.Locale;

public class AppUtils {


    /**
     * Returns defaultV when the key is absent or the lookup fails. Otherwise Boolean.parseBoolean
     * applies, so only "true" in any letter case gives true. Any other present value, e.g. "yes"
     * or "1", gives false rather than the default.
     */
    public static boolean getMetaBoolean(Context context, String key, boolean defaultV) {
        boolean metaBoolean = defaultV;
        try {
            // A null default lets an absent key be told apart from a stored empty string.
            String metaString = getMetaString(context, key, null);
            if (metaString != null) {
                metaBoolean = Boolean.parseBoolean(metaString);
            }
        } catch (Throwable e) {
        }
        return metaBoolean;
    }


    public static String getMetaString(Context context, String key) {

        return getMetaString(context, key, "");

    }


    /**
     * Reads the app's own manifest meta-data. String.valueOf turns non-string values into text,
     * e.g. an integer 5 becomes "5". The default is returned when the key is missing or the lookup
     * throws.
     */
    public static String getMetaString(Context context, String key, String defaultV) {
        try {
            PackageManager pm = context.getPackageManager();
            final String packageName = context.getPackageName();
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = info != null ? info.metaData : null;
            if (null != bundle && bundle.containsKey(key)) {
                defaultV = String.valueOf(bundle.get(key));
            }
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
        return defaultV;
    }


    public static int getMetaInt(Context context, String key) {
        return getMetaInt(context, key, 0);
    }


    /**
     * getInt reads integer entries only, and a missing key gives defaultV. A null metaData bundle
     * throws inside the try, so the default is returned in that case too.
     */
    public static int getMetaInt(Context context, String key, int defaultV) {
        int i = defaultV;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            i = info.metaData.getInt(key, defaultV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    public static String getStringResource(Context context, String res) {
        return getStringResourceOr(context, res, "");
    }


    /**
     * Resolves the name through getResourceIdentifier. An unknown name yields id 0, getString then
     * throws, and the empty result is replaced by defaultV. A resource that exists but is empty
     * also yields defaultV.
     */
    public static String getStringResourceOr(Context context, String res, String defaultV) {
        String back = "";
        try {
            back = context.getString(getResourceIdentifier(context, "string", res));
        } catch (Exception e) {
            Ut.logCommonException(e);
        }
        if (!StringUtils.isNotEmpty(back)) {
            back = defaultV;
        }
        return back;
    }


    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Returns the integer versionCode as decimal text, or "" if the own package can't be looked
     * up.
     */
    public static String getVersionCode(Context context) {
        String result = "";
        PackageManager packageManager;

        packageManager = context.getPackageManager();

        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
            result = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The GET_UNINSTALLED_PACKAGES flag also matches packages that were removed but kept their
     * data. Any NameNotFoundException means false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * Milliseconds since the epoch when the app was first installed, or 0 on failure.
     */
    public static long getFirstInstallTime(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return pinfo != null ? pinfo.firstInstallTime : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Needs both the device on API 23 or later and the app targeting 23 or later. A failed target
     * lookup gives -1 and so false.
     */
    public static boolean supportsRuntimePermissions(Context context) {
        return AppUtils.isMarshmallowOrLater() && AppUtils.getTargetSdkVersion(context) >= 23;
    }


    public static boolean isMarshmallowOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * -1 signals that the package info couldn't be read.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = -1;
        try {
            final PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            if (info != null) {
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }


    /**
     * Looks up within the app's own package; a null context gives 0.
     */
    public static int getResourceIdentifier(Context context, String resourceType, String resourceName) {
        if (context != null) {
            return getResourceIdentifier(context, resourceType, resourceName, context.getPackageName());
        } else {
            return 0;
        }
    }


    /**
     * Returns 0 for a null context, an empty type or name, or a name that isn't found. An empty
     * packageName falls back to the context's own package. Example: type "string" with name
     * "app_name" gives that string's id if it exists.
     */
    public static int getResourceIdentifier(Context context, String resourceType, String
            resourceName, String packageName) {
        int resId = 0;
        if (context != null && !StringUtils.isEmpty(resourceType) && !StringUtils.isEmpty(resourceName)) {

            if (StringUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }

            resId = context.getResources().getIdentifier(resourceName, resourceType, packageName);
        }

        return resId;
    }


    public static int getSdkIntCompat() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Permissions from the manifest's uses-permission entries. The result is null when the lookup
     * fails and may be null when none are declared.
     */
    public static String[] getRequestedPermissions(Context context) {
        String[] requestedPermissions = null;

        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            requestedPermissions = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return requestedPermissions;
    }


    /**
     * Returns null when the context is null or the lookup fails.
     */
    public static ActivityInfo[] getActivities(Context context) {
        if (context != null) {
            try {
                PackageInfo packageInfo =
                        context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                return packageInfo.activities;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Unlike isPackageInstalled, this returns false for a null or empty name and swallows every
     * exception type.
     */
    public static boolean hasPackage(Context ctx, String packageName) {
        boolean ret = false;
        if (packageName != null && !packageName.equals("")) {
            try {
                ctx.getPackageManager().getPackageInfo(packageName, 0);
                ret = true;
            } catch (Exception e) {
            }
        }
        return ret;
    }


    /**
     * Joins language and country with a hyphen, e.g. "en" and "US" give "en-US". With no country
     * only the language is returned, and an empty language gives "".
     */
    public static String getLocaleTag(Context context) {
        String localeTag = getLanguage(context);
        if (!StringUtils.isEmpty(localeTag)) {
            // A tag that already holds an underscore is kept without adding a country.
            if (!localeTag.contains("_")) {
                String country = getCountry(context);
                if (!StringUtils.isEmpty(country)) {
                    localeTag += "-" + country;
                }
            }
        } else {
            localeTag = "";
        }
        return localeTag;
    }

    public static String getLanguage(Context context) {
        String language = null;
        Locale locale = getLocale(context);
        if (locale != null) {
            language = locale.getLanguage();
        }
        return language;
    }


    public static String getCountry(Context context) {
        String country = null;
        Locale locale = getLocale(context);
        if (locale != null) {
            country = locale.getCountry();
        }
        return country;
    }

    @SuppressWarnings("deprecation")
    private static Locale getLocale(Context context) {
        Locale locale;
        // Before API 24 only the single default locale is read; from API 24 the first entry of the
        // user's locale list is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleList.getDefault().get(0);
        }
        return locale;
    }


    /**
     * Tries two lookups in turn and returns "" if both fail.
     */
    public static String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Prefer the label of the launcher activity
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Restricting the query to the own package keeps other apps' launcher activities out.
            intent.setPackage(context.getPackageName());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, 0);
            // When there are several launcher activities, only the first one's label is used.
            if (0 < ris.size()) {
                return ris.get(0).activityInfo.loadLabel(pm).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the application-level label when no launcher activity is found or the
        // first lookup throws.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns null when the lookup fails, after logging the failure.
     */
    public static Drawable getAppIcon(Context ctx) {
        Drawable icon = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
            icon = applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            Ut.logBaseException(e);
        }
        return icon;
    }
}
