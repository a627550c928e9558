/*
 * Static helpers with no shared state: checking whether a package is installed, launching the
 * system installer for an APK, reading the telephony device ID, logging an event name, and listing
 * the rewarded-video ad slot ids.
 */
package com.zalreren.youwu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zalreren.youwu.AdSDK.AdBase.AdCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Tool {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The package manager throws NameNotFoundException for an unknown package, so the
            // catch below gives the "not installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 通过 FileProvider 安装 apk
     */
    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as this package name plus
        // ".fileprovider", and the file must lie under a path that provider shares, or
        // getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 取不到时为 ""
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 统计事件（统计服务不在本应用内，只记日志）
     */
    public static void onEventObject(Context context, String event) {
        Log.i("onEventObject", event);
    }

    /**
     * 激励视频的广告位
     */
    public static List<Long> GetID() {
        // Returns a new mutable list holding the single id from AdCode.getKsRewardVideoId.
        List<Long> list = new ArrayList<>();
        list.add(AdCode.getKsRewardVideoId());
        return list;
    }
}
