/*
 * Wraps the WebView's geolocation callback so a page's location request is answered for one
 * origin, allowed or not, without the answer being retained.
 */
package com.jalsatra.forum.webviewlibrary;

import android.webkit.GeolocationPermissions;

/**
 * Answers a page's request for the device's location.
 */
public class GeolocationCallback {

    private final GeolocationPermissions.Callback callback;

    public GeolocationCallback(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    public void onResult(String origin, boolean allow) {
        callback.invoke(origin, allow, false);
    }
}
