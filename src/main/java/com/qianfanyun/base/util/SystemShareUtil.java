/*
 * Builds an ACTION_SEND plain-text intent from the entity's title and link and opens a chooser. No
 * other ShareEntity field is read.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

import com.qianfanyun.base.entity.webview.ShareEntity;

/**
 * Shares through Android's share sheet: the title and the link as text.
 */
public class SystemShareUtil {

    public static void share(Context context, ShareEntity entity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entity.title)
                .putExtra(Intent.EXTRA_TEXT, entity.title + "\n" + entity.link);
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        context.startActivity(Intent.createChooser(send, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
