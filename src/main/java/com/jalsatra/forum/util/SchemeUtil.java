package com.jalsatra.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qianfanyun.base.util.DeviceUtils;

/**
 * Opens scheme links: the app's own (<app_name_pinyin>://…) and other apps'.
 */
public class SchemeUtil {

    public static void openScheme(Context context, String url, boolean newTask) {
        openSchemeWithResult(context, url, newTask, null, false);
    }

    /** 0 when something opened the link, 1 when nothing on the device can. */
    public static int openSchemeWithResult(Context context, String url, boolean newTask, Object extra, boolean forResult) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return 1;
        }
        context.startActivity(intent);
        return 0;
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
