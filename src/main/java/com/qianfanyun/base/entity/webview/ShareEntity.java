/*
 * A mutable holder of share data in public fields. The long constructor fills the short one's
 * eight fields first, then currentUrl, wxParams and shareWord. ShareHelper passes its link as
 * directLink and currentUrl too, and SystemShareUtil reads only title and link.
 */
package com.qianfanyun.base.entity.webview;

import com.qianfanyun.base.entity.WxParams;

/**
 * What is shared: title, link, content, image, where it comes from and how it is shared.
 */
public class ShareEntity {

    public String id;
    public String title;
    public String link;
    public String content;
    public String imageUrl;
    public int fromType;
    public int shareType;
    public String directLink;
    public String currentUrl;
    public WxParams wxParams;
    public String shareWord;

    /**
     * Delegates to the eight-argument constructor, so both set the core fields the same way.
     */
    public ShareEntity(String id, String title, String link, String content, String imageUrl, int fromType,
                       int shareType, String directLink, String currentUrl, WxParams wxParams, String shareWord) {
        this(id, title, link, content, imageUrl, fromType, shareType, directLink);
        this.currentUrl = currentUrl;
        this.wxParams = wxParams;
        this.shareWord = shareWord;
    }

    /**
     * Leaves currentUrl, wxParams and shareWord null, so callers that need them use the longer
     * constructor.
     */
    public ShareEntity(String id, String title, String link, String content, String imageUrl, int fromType,
                       int shareType, String directLink) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.fromType = fromType;
        this.shareType = shareType;
        this.directLink = directLink;
    }
}
