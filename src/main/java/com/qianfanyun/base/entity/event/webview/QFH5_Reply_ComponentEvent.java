/*
 * A bridge event that carries one ReplyConfig, read through its only getter, and the inherited tag
 * names the sending web view.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page opens the reply component.
 */
public class QFH5_Reply_ComponentEvent extends BaseJsEvent {

    private com.qianfanyun.base.wedgit.custom.ReplyConfig replyConfig;

    public com.qianfanyun.base.wedgit.custom.ReplyConfig getReplyConfig() {
        return replyConfig;
    }
}
