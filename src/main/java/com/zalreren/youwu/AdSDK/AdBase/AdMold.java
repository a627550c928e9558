/*
 * Contract for one ad type; an implementation calls next when a slot has no fill.
 */
package com.zalreren.youwu.AdSDK.AdBase;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 一种广告：用广告位 id 加载并展示，没有填充时调用 next
 */
public interface AdMold {
    void show(Activity activity, ViewGroup container, long id, AdListener listener, Runnable next);
}
