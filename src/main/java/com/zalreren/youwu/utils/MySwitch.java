/*
 * Reads server-supplied settings stored by DataUtils.setConfig and returns a default when a name
 * is absent or stored as an empty string. Integer switches parse the trimmed value and fall back
 * to 0 when it is absent or not a number, so " 3 " reads as 3 and "abc" as 0.
 */
package com.zalreren.youwu.utils;

import com.zalreren.youwu.api.Constant;

/**
 * 读取服务器下发的配置
 */
public class MySwitch {

    private static String get(String name, String defaultValue) {
        String value = DataUtils.getInstance().getConfig(name);
        // Empty and missing are treated alike, so storing "" cannot override a non-empty default
        // such as Constant.kwai.
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    private static int getInt(String name) {
        try {
            return Integer.parseInt(get(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 解锁需要观看激励视频的次数 */
    public static int window_unlock() {
        return getInt("window_unlock");
    }

    /** 反弹开关 */
    public static int apk_windows() {
        return getInt("apk_windows");
    }

    public static String get_rat_token() {
        return get("rat_token", "");
    }

    public static String get_dp_ks() {
        return get("dp_ks", Constant.kwai);
    }

    public static String get_dp_lite_ks() {
        return get("dp_lite_ks", Constant.ksnebula);
    }

    public static String get_download_ks() {
        return get("download_ks", "");
    }

    public static String get_download_lite_ks() {
        return get("download_lite_ks", "");
    }

    public static String get_kouling_ks() {
        return get("kouling_ks", "");
    }

    public static String get_kouling_lite_ks() {
        return get("kouling_lite_ks", "");
    }
}
