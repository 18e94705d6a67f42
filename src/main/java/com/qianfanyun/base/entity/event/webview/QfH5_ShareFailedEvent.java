/*
 * Unlike the tagged bridge events, this one has no web view tag.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * A share failed.
 */
public class QfH5_ShareFailedEvent {

    private String failedReason;

    public String getFailedReason() {
        return failedReason;
    }
}
