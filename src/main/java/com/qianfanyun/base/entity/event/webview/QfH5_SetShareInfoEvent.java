/*
 * Holds the share details a page sends over the bridge, and the fields are read only through
 * getters: the text, image and link, a fromNewJS flag, an app link and share type, a WxParams for
 * mini program shares, and the function name to answer on.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * What the page wants shared.
 */
public class QfH5_SetShareInfoEvent extends BaseJsEvent {

    private String title;
    private String image;
    private String url;
    private String description;
    private boolean fromNewJS;
    private String functionName;
    private String shareAppLink;
    private int shareType;
    /**
     * WxParams.toString joins username and path with nothing between them.
     */
    private com.qianfanyun.base.entity.WxParams wxParams;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFromNewJS() {
        return fromNewJS;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getShareAppLink() {
        return shareAppLink;
    }

    public int getShareType() {
        return shareType;
    }

    public com.qianfanyun.base.entity.WxParams getWxParams() {
        return wxParams;
    }
}
