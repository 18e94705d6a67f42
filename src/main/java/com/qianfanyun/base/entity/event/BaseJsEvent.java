package com.qianfanyun.base.entity.event;

/**
 * An event from the JS bridge; tag names the web view whose page it belongs to.
 */
public class BaseJsEvent {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
