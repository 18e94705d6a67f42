/*
 * A bridge event with the share word a page sets and the JS callback name to answer on.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page sets the share word (口令).
 */
public class QfH5_SetShareWordEvent extends BaseJsEvent {

    private String word;
    private String jsCallbackName;

    public String getWord() {
        return word;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }
}
