/*
 * Forwards the text to MyToast.show, which shows it as a short toast using the application
 * context.
 */
package com.zalreren.youwu.utils;

public class MyUtils {

    public static void show(String text) {
        MyToast.show(text);
    }
}
