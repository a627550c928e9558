/*
 * Returns this app's version name from the package manager, or an empty string if the app's own
 * package cannot be found.
 */
package com.zalreren.youwu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
