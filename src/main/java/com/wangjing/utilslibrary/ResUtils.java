/*
 * Looks up string resources through the application context, so callers need no context of their
 * own.
 */
package com.wangjing.utilslibrary;

import com.jalsatra.forum.MyApplication;

/**
 * Reads the app's resources.
 */
public class ResUtils {

    public static String getString(int resId) {
        return MyApplication.getContext().getString(resId);
    }
}
