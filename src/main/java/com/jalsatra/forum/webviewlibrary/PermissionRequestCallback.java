/*
 * Wraps a WebView permission request: getResources lists what the page asks for, and onResult
 * either grants all of it at once or denies the request.
 */
package com.jalsatra.forum.webviewlibrary;

import android.webkit.PermissionRequest;

/**
 * Answers a page's request for the camera or microphone.
 */
public class PermissionRequestCallback {

    private final PermissionRequest request;

    public PermissionRequestCallback(PermissionRequest request) {
        this.request = request;
    }

    public String[] getResources() {
        return request.getResources();
    }

    public void onResult(boolean grant) {
        if (grant) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
