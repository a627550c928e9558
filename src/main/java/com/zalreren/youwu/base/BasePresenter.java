/*
 * Lifecycle hooks that every presenter implements: start, stop and destroy.
 */
package com.zalreren.youwu.base;

public interface BasePresenter {
    void start();

    void stop();

    void onDestroy();
}
