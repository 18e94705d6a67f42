package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page asks to hear about published threads through the named function.
 */
public class PostThreadEvent extends BaseJsEvent {

    private String functionName;

    public String getFunctionName() {
        return functionName;
    }
}
