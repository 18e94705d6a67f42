package com.qianfanyun.base.entity.event.webview;

/**
 * A web page that this page opened has answered.
 */
public class QfH5_jumpNewWebviewEvent {

    private String functionName;
    private String fromTag;

    public String getFunctionName() {
        return functionName;
    }

    public String getFromTag() {
        return fromTag;
    }
}
