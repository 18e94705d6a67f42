package com.qianfanyun.base.entity.event.webview.oldwebview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page starts another app by package name.
 */
public class Webview_StartOtherAppEvent extends BaseJsEvent {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
