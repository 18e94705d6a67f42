package com.qianfanyun.base.entity.js;

/**
 * A reply written in the reply box, handed back to the page.
 */
public class JsReplyData {

    public String content;

    public JsReplyData(String content) {
        this.content = content;
    }
}
