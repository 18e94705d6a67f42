package com.qianfanyun.base.util.basesetting;

/**
 * Waits for the app's start settings; isSuc is false when they could not be fetched.
 */
public interface BaseSettingObserver {

    void onBaseSettingReceived(boolean isSuc);
}
