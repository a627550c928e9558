/*
 * Shows a splash ad in the given container through KsAdStandIn and maps the close and no-ad events
 * to onJump with codes 0 and 1.
 */
package com.zalreren.youwu.AdSDK.AdMold.Kwai;

import android.app.Activity;
import android.view.ViewGroup;

import com.kuaishou.ad.KsAdStandIn;
import com.zalreren.youwu.AdSDK.AdBase.AdListener;
import com.zalreren.youwu.AdSDK.AdBase.AdMold;

/**
 * 快手开屏，结束、跳过或失败时都回调 onJump
 */
public class KsLoadSplashScreenAd implements AdMold {
    /**
     * A single shared instance; the class holds no state of its own.
     */
    private static final KsLoadSplashScreenAd instance = new KsLoadSplashScreenAd();

    public static KsLoadSplashScreenAd getInstance() {
        return instance;
    }

    @Override
    public void show(Activity activity, ViewGroup container, long id, AdListener listener, Runnable next) {
        // next is never called, so a slot with no fill ends here with onJump(1) rather than trying
        // the next retry id.
        KsAdStandIn.splash(container, id, new KsAdStandIn.Callback() {
            @Override
            public void onClose() {
                listener.onJump(0);
            }

            @Override
            public void onNoAd() {
                listener.onJump(1);
            }
        });
    }
}
