/*
 * Callback base with empty defaults, so callers override only the events they need.
 */
package com.zalreren.youwu.AdSDK.AdBase;

/**
 * 广告回调，按需重写
 */
public class AdListener {

    public void onJump(int code) {
    }

    public void onPageDismiss() {
    }

    public void onRewardVerify() {
    }

    public void onError() {
    }
}
