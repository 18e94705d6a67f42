package com.jalsatra.forum.js;

import android.app.Activity;

import webcore.IWebview;

/**
 * The app's bridge object that a page reaches as QFNew and QFH5. Its calls are answered through
 * the events that the page's screen handles.
 */
public class WebAppInterface {

    private final Activity activity;
    private final IWebview webview;
    private final boolean isFromWebview;
    private final int modelType;
    private final int topBarHeight;

    public WebAppInterface(Activity activity, IWebview webview, boolean isFromWebview, int modelType, int topBarHeight) {
        this.activity = activity;
        this.webview = webview;
        this.isFromWebview = isFromWebview;
        this.modelType = modelType;
        this.topBarHeight = topBarHeight;
    }
}
