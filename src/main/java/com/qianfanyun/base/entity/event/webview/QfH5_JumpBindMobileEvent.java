package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The result of binding a phone number that the page asked for.
 */
public class QfH5_JumpBindMobileEvent extends BaseJsEvent {

    private boolean bindSuccess;
    private String functionName;

    public boolean isBindSuccess() {
        return bindSuccess;
    }

    public String getFunctionName() {
        return functionName;
    }
}
