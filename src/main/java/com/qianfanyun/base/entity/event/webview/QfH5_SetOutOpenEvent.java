package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page hides (1) or shows the share dialog's open-outside item.
 */
public class QfH5_SetOutOpenEvent extends BaseJsEvent {

    private int hideOut;

    public int getHideOut() {
        return hideOut;
    }
}
