package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page shows (1) or hides its refresh button.
 */
public class QfH5_ShowEvent extends BaseJsEvent {

    private int show;

    public int getShow() {
        return show;
    }
}
