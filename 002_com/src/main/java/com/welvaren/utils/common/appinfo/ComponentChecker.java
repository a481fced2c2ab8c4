/*
 * Reports whether an explicit activity, given by package and class name, resolves through
 * PackageManager on this device.
 */
package com.welvaren.utils.common.appinfo;

import android.content.Context;
import android.content.Intent;

public class ComponentChecker {


    public static boolean isComponentAvailable(Context activity, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        return activity.getPackageManager().resolveActivity(intent, 0) != null;
    }


}
