/*
 * Shows one kind of ad by trying each ad slot id in the retry list in order. When a slot has no
 * fill, the AdMold calls next, which moves to the following id. Once every id has been tried, the
 * listener's onError is called. The activity used for each attempt is read from AdUtil at that
 * moment.
 */
package com.zalreren.youwu.AdSDK.AdBase;

import android.view.ViewGroup;

import com.zalreren.youwu.AdSDK.AdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按顺序尝试广告位，都没有填充时回调 onError
 */
public class AdBuilder {
    private AdMold mold;
    /**
     * Empty by default, so calling show() without setRetry goes straight to onError.
     */
    private List<Long> retry = new ArrayList<>();
    private AdListener listener = new AdListener();

    public AdBuilder(AdMold mold) {
        this.mold = mold;
    }

    public AdBuilder setRetry(List<Long> retry) {
        this.retry = retry;
        return this;
    }

    public AdBuilder setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdBuilder show() {
        return show(null);
    }

    public AdBuilder show(ViewGroup container) {
        show(container, 0);
        return this;
    }

    /**
     * Recursion advances by one id per miss; e.g. with ids [a, b], two misses reach index 2 and
     * end in onError.
     */
    private void show(ViewGroup container, int index) {
        if (index >= retry.size()) {
            listener.onError();
            return;
        }
        // The activity comes from AdUtil, so AdUtil.get should have set it before show is called.
        mold.show(AdUtil.getInstance().getActivity(), container, retry.get(index), listener, () -> show(container, index + 1));
    }
}
