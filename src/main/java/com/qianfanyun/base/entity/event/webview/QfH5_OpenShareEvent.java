package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page shares to a platform: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo, 6 system.
 */
public class QfH5_OpenShareEvent extends BaseJsEvent {

    private int platform;

    public int getPlatform() {
        return platform;
    }
}
