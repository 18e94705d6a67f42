package com.qianfanyun.base.entity.event.webview;

/**
 * The page adds its own items to the share dialog.
 */
public class CusShareEvent {

    private java.util.List<com.qianfanyun.base.entity.CusShareEntity> list;

    public java.util.List<com.qianfanyun.base.entity.CusShareEntity> getList() {
        return list;
    }
}
