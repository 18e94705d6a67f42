package com.jalsatra.forum.weboffonline

import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.jalsatra.forum.MyApplication
import java.io.File
import java.io.FileInputStream

/**
 * Serves pages from offline packages: files under the app's files/weboffline/<host>/<path>. A
 * request with no such file goes to the network (null).
 */
object OfflineWebManager {

    fun intercept(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url
        val host = url.host ?: return null
        val root = File(MyApplication.getContext().filesDir, "weboffline")
        val file = File(root, host + (url.path ?: ""))
        if (!file.isFile || !file.canonicalPath.startsWith(root.canonicalPath)) return null
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "text/html"
        return WebResourceResponse(mime, "utf-8", FileInputStream(file))
    }

    /** The X5 kernel is not used in this app; its requests go to the network. */
    fun interceptX5(request: com.tencent.smtt.export.external.interfaces.WebResourceRequest):
            com.tencent.smtt.export.external.interfaces.WebResourceResponse? = null
}
