/*
 * Plays a reward video for the given slot id through KsAdStandIn, with no container involved.
 * Reward and close events go to the listener as onRewardVerify and onPageDismiss. A slot with no
 * fill hands control back to AdBuilder through next.
 */
package com.zalreren.youwu.AdSDK.AdMold.Kwai;

import android.app.Activity;
import android.view.ViewGroup;

import com.kuaishou.ad.KsAdStandIn;
import com.zalreren.youwu.AdSDK.AdBase.AdListener;
import com.zalreren.youwu.AdSDK.AdBase.AdMold;

/**
 * 快手激励视频
 */
public class KsNewRewardVideoAd implements AdMold {
    private static final KsNewRewardVideoAd instance = new KsNewRewardVideoAd();

    public static KsNewRewardVideoAd getInstance() {
        return instance;
    }

    @Override
    public void show(Activity activity, ViewGroup container, long id, AdListener listener, Runnable next) {
        KsAdStandIn.rewardVideo(id, new KsAdStandIn.Callback() {
            @Override
            public void onReward() {
                listener.onRewardVerify();
            }

            @Override
            public void onClose() {
                listener.onPageDismiss();
            }

            @Override
            public void onNoAd() {
                // AdBuilder then tries the next id, or calls onError when no ids remain.
                next.run();
            }
        });
    }
}
