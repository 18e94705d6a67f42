package com.qianfanyun.skinlibrary.helper;

import android.content.Context;

import com.jalsatra.forum.R;

/**
 * The names the site gives its features.
 */
public class ConfigHelper {

    /** The name of the local circle. */
    public static String getPaiName(Context context) {
        return context.getString(R.string.pai_name);
    }
}
