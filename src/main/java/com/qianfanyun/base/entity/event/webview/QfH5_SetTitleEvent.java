/*
 * A bridge event carrying one title string, and its inherited tag picks the web view.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page sets its title.
 */
public class QfH5_SetTitleEvent extends BaseJsEvent {

    private String title;

    public String getTitle() {
        return title;
    }
}
