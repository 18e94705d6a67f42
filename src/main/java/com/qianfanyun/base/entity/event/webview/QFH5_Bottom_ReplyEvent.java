package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page sets the buttons of the bottom reply bar.
 */
public class QFH5_Bottom_ReplyEvent extends BaseJsEvent {

    private java.util.List<com.qianfanyun.base.entity.EveryButtonData> buttons;

    public java.util.List<com.qianfanyun.base.entity.EveryButtonData> getButtons() {
        return buttons;
    }
}
