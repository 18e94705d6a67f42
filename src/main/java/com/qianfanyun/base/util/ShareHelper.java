package com.qianfanyun.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.qianfanyun.base.entity.WxParams;
import com.qianfanyun.base.entity.webview.ShareEntity;

/**
 * STAND-IN for the WeChat, QQ and Weibo share SDKs, which are not part of this app: each platform
 * hands on to Android's share sheet (SystemShareUtil).
 */
public class ShareHelper {

    public Bitmap bitmap;
    private final Context context;
    private final ShareEntity entity;

    public ShareHelper(Context context, Object listener, String id, String title, String link, String content,
                       String imageUrl, int fromType, int shareType, WxParams wxParams, String shareWord) {
        this.context = context;
        this.entity = new ShareEntity(id, title, link, content, imageUrl, fromType, shareType, link, link, wxParams, shareWord);
    }

    public void shareToWechat() {
        SystemShareUtil.share(context, entity);
    }

    public void shareToWechatMoments() {
        SystemShareUtil.share(context, entity);
    }

    public void shareToQQ() {
        SystemShareUtil.share(context, entity);
    }

    public void shareToQzone() {
        SystemShareUtil.share(context, entity);
    }

    public void shareToWeibo() {
        SystemShareUtil.share(context, entity);
    }
}
