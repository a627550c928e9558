/*
 * Writes a message to the Android log at error level under the given tag.
 */
package com.zalreren.youwu.utils.Rx;

import android.util.Log;

public class RxLogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
