/*
 * Answers WebView permission requests from the app's own Android permissions. Location is allowed
 * when fine or coarse location is held. Camera and microphone requests are granted only when every
 * requested resource maps to a held permission.
 */
package com.jalsatra.forum.webviewlibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import com.jalsatra.forum.MyApplication;

/**
 * Gives pages the device's location, camera and microphone when the app holds those permissions.
 */
public class WebPermissionHelper {

    /** Full-screen videos show a back button. */
    public static boolean showVideoBackButton() {
        return true;
    }

    /**
     * Checks against the application context, so the answer reflects the app's permissions
     * regardless of which screen asked.
     */
    public static void requestGeolocation(String origin, GeolocationCallback callback) {
        callback.onResult(origin, granted(MyApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(MyApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    public static void requestPermissions(Context context, PermissionRequestCallback callback, String scene) {
        boolean grant = true;
        // Any resource other than video or audio capture denies the whole request. For example,
        // asking for camera and microphone with only the camera held gives false.
        for (String resource : callback.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                grant &= granted(context, Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                grant &= granted(context, Manifest.permission.RECORD_AUDIO);
            } else {
                grant = false;
            }
        }
        callback.onResult(grant);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
