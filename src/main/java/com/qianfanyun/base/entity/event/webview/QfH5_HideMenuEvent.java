package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page hides (1) or shows its share menu (type 1).
 */
public class QfH5_HideMenuEvent extends BaseJsEvent {

    private int hideMenu;
    private int type;

    public int getHideMenu() {
        return hideMenu;
    }

    public int getType() {
        return type;
    }
}
