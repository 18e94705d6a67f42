package com.qianfanyun.base.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every page's web view gets: JavaScript, DOM storage, pages fit the width.
 */
public class WebViewSettingUtil {

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
