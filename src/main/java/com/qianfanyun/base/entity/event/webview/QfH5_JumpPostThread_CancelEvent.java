package com.qianfanyun.base.entity.event.webview;

/**
 * Posting a thread that the page started was cancelled.
 */
public class QfH5_JumpPostThread_CancelEvent {

    private String functionName;

    public String getFunctionName() {
        return functionName;
    }
}
