/*
 * Reads the device's Settings.Secure ANDROID_ID through the application's content resolver and
 * reports whether it is non-empty. A null setting becomes "", so getIsOaid is false both when the
 * setting is missing and when it is empty.
 */
package com.zalreren.youwu.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.zalreren.youwu.CallApplication;

public class DevicesUtil {

    /**
     * 设备的广告标识，没有时为 ""
     */
    public static String getOaid() {
        String oaid = Settings.Secure.getString(CallApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return oaid == null ? "" : oaid;
    }

    public static boolean getIsOaid() {
        return !TextUtils.isEmpty(getOaid());
    }
}
