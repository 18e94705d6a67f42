package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page asks its web view to load again.
 */
public class QfH5_RefreshEvent extends BaseJsEvent {
}
