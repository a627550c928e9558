/*
 * Counts down on a TextView, showing the whole seconds left, and calls the listener once, either
 * when the countdown ends or when the view is tapped, whichever comes first. Tapping cancels the
 * timer, and the done flag keeps the callback to a single call.
 */
package com.zalreren.youwu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时显示在 TextView 上，点击或倒计时结束时回调一次
 */
public class CountUtils extends CountDownTimer {
    private final TextView textView;
    private OnClickListener listener;
    /**
     * Set on the first callback, so a tap after the countdown has finished, or a finish after a
     * tap, is ignored.
     */
    private boolean done;

    public CountUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        // The tap handler is installed only here, so without this call this class makes the view
        // do nothing on tap.
        textView.setOnClickListener(v -> {
            cancel();
            finish();
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 2001 ms left shows 3s and 1000 ms shows 1s, where plain integer division
        // would show 0s during the last second.
        textView.setText((millisUntilFinished + 999) / 1000 + "s 跳过");
    }

    @Override
    public void onFinish() {
        finish();
    }

    private void finish() {
        // With no listener, done stays false, so a listener set later can still be called once.
        if (!done && listener != null) {
            done = true;
            listener.onClick();
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
