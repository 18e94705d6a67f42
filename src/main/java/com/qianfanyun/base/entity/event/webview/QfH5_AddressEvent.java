package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * An address the user picked for the page.
 */
public class QfH5_AddressEvent extends BaseJsEvent {

    private int id;
    private String functionName;

    public int getId() {
        return id;
    }

    public String getFunctionName() {
        return functionName;
    }
}
