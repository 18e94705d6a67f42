package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page asks to play a reward video.
 */
public class InspireVideoEvent extends BaseJsEvent {

    private int type;
    private String jsCallbackName;

    public int getType() {
        return type;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }
}
