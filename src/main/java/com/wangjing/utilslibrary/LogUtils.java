/*
 * Thin wrappers over android.util.Log at the info, error and debug levels. print logs at debug
 * level under the tag "print".
 */
package com.wangjing.utilslibrary;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtils {

    public static void info(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to Log.
        Log.i(tag, "" + message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, "" + message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void print(String message) {
        debug("print", message);
    }
}
