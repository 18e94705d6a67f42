package com.qianfanyun.base.entity.event.webview.oldwebview;

/**
 * The page asks to bind a third-party account.
 */
public class Webview_ThirdWebLoginEvent {

    private String bindThirdPlatformCallbackName;

    public String getBindThirdPlatformCallbackName() {
        return bindThirdPlatformCallbackName;
    }
}
