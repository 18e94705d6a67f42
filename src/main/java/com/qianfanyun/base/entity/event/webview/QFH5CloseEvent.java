package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page closes its screen.
 */
public class QFH5CloseEvent extends BaseJsEvent {
}
