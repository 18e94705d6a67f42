package com.qianfanyun.base.entity.event.forum;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * A reply was sent from the page's reply box: the JSON to hand back and whether it is anonymous.
 */
public class CustomForumReplyEvent extends BaseJsEvent {

    private final String callbackParams;
    private final int anonymous;
    private final String callbackName;

    public CustomForumReplyEvent(String tag, String callbackParams, int anonymous, String callbackName) {
        setTag(tag);
        this.callbackParams = callbackParams;
        this.anonymous = anonymous;
        this.callbackName = callbackName;
    }

    public String getCallbackParams() {
        return callbackParams;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
