/*
 * Returns one random id per install: the first call makes a UUID without dashes and stores it, and
 * later calls read it back.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsatra.forum.MyApplication;

import java.util.UUID;

/**
 * The device id: made once per install and kept in SharedPreferences.
 */
public class DeviceUtils {

    private static final String PREFS = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Synchronized so two first calls cannot each make and store a different id.
     */
    public static synchronized String getDeviceId() {
        SharedPreferences prefs = MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            // This gives 32 hex characters: the 36-character UUID with its four dashes removed.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background but updates the in-memory copy at once, so
            // the next call already sees the id.
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
