/*
 * Shows a short toast through the application context, so no Activity is needed, but it must be
 * called on a thread that has a Looper.
 */
package com.zalreren.youwu.utils;

import android.widget.Toast;

import com.zalreren.youwu.CallApplication;

public class MyToast {

    public static void show(String text) {
        Toast.makeText(CallApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
