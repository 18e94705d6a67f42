package com.jalsatra.forum.webviewlibrary

import com.qianfanyun.base.entity.InitIndexEntity

/**
 * How a page's url is loaded, and the permission scene that the start settings give it.
 */
object WebLoadHelper {

    /** A reload reloads the page as it is; otherwise the url is loaded. */
    fun load(isReload: Boolean, url: String?, onLoad: () -> Unit, onReload: () -> Unit) {
        if (isReload) onReload() else onLoad()
    }

    /** The scene of the first entry whose url prefix the url starts with, or "". */
    fun getPermissionScene(url: String?, list: List<InitIndexEntity.H5Auth>?): String =
        list?.firstOrNull { url != null && it.url != null && url.startsWith(it.url) }?.scene ?: ""
}
