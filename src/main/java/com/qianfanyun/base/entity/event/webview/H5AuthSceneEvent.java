/*
 * Carries a list of H5Auth entries from the bridge, and the inherited tag names the web view the
 * list applies to.
 */
package com.qianfanyun.base.entity.event.webview;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The permission scenes of the page's urls.
 */
public class H5AuthSceneEvent extends BaseJsEvent {

    private java.util.List<com.qianfanyun.base.entity.InitIndexEntity.H5Auth> list;

    public java.util.List<com.qianfanyun.base.entity.InitIndexEntity.H5Auth> getList() {
        return list;
    }
}
