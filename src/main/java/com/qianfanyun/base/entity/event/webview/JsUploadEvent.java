package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The result of an upload that the page started: state and the uploaded urls as JSON.
 */
public class JsUploadEvent extends BaseJsEvent {

    private String functionName;
    private int state;
    private String jsonUrls;

    public String getFunctionName() {
        return functionName;
    }

    public int getState() {
        return state;
    }

    public String getJsonUrls() {
        return jsonUrls;
    }
}
