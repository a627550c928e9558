package com.kuaishou.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt here). It shows no real ad:
 * a rewarded video is earned and closed at once, a splash is a plain "广告" block in its
 * container that ends after three seconds. Set fill to false to have every slot report no ad.
 */
public final class KsAdStandIn {
    public static boolean fill = true;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        default void onReward() {
        }

        void onClose();

        void onNoAd();
    }

    public static void rewardVideo(long slotId, Callback callback) {
        handler.post(() -> {
            if (!fill) {
                callback.onNoAd();
                return;
            }
            callback.onReward();
            callback.onClose();
        });
    }

    public static void splash(ViewGroup container, long slotId, Callback callback) {
        if (!fill) {
            handler.post(callback::onNoAd);
            return;
        }
        TextView ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(255, 80, 0));
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(callback::onClose, 3000);
    }
}
