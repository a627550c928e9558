/*
 * Process-wide singleton that remembers the activity ads are shown in; AdBuilder reads it on every
 * slot attempt, so get(...) has to run before an ad is shown.
 */
package com.zalreren.youwu.AdSDK;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zalreren.youwu.AdSDK.AdBase.AdBuilder;

/**
 * 记录广告展示所在的页面
 */
public class AdUtil {
    private static final AdUtil instance = new AdUtil();
    /**
     * Holds a strong reference until the next get call replaces it.
     */
    private Activity activity;
    private AdBuilder adLoad;

    public static AdUtil getInstance() {
        return instance;
    }

    public AdUtil get(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdUtil get(Fragment fragment) {
        // fragment.getActivity() is null while the fragment is detached, and null would then be
        // stored.
        return get(fragment.getActivity());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setAdLoad(AdBuilder adLoad) {
        this.adLoad = adLoad;
    }
}
