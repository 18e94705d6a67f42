package com.qianfanyun.base.entity.event.webview;

/**
 * A share succeeded on that platform.
 */
public class QfH5_ShareSuccessEvent {

    private int platType;

    public int getPlatType() {
        return platType;
    }
}
