/*
 * Keeps ad slot ids in static fields shared by the whole process; the splash id is set at run
 * time, while the reward video id starts with a fixed value.
 */
package com.zalreren.youwu.AdSDK.AdBase;

/**
 * 广告位 id
 */
public class AdCode {
    private static long ksLoadSplashScreenId;
    private static long ksRewardVideoId = 7196000033L;

    public static void setKsLoadSplashScreenId(long id) {
        ksLoadSplashScreenId = id;
    }

    public static long getKsRewardVideoId() {
        return ksRewardVideoId;
    }
}
