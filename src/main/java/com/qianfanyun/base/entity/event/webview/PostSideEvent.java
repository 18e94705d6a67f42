package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page asks to hear about local circle posts through the named function.
 */
public class PostSideEvent extends BaseJsEvent {

    private String functionName;

    public String getFunctionName() {
        return functionName;
    }
}
