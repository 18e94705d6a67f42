package com.qianfanyun.base.util

import android.content.Context
import com.wangjing.utilslibrary.LogUtils
import jsbridge.JsCallbackUtil
import webcore.IWebview

/**
 * STAND-IN for the ad SDK's reward videos, which are not part of this app: preloading only notes
 * the request; a reward result is handed back to the page.
 */
object CloudAdUtils {

    fun preloadRewardVideo(context: Context, type: Int, tag: String?) {
        LogUtils.info("CloudAdUtils", "reward video $type for $tag: no ad SDK in this app")
    }

    fun callbackRewardResult(webview: IWebview, state: Int, data: String?, callbackName: String?) {
        JsCallbackUtil.callback(webview, state, data, callbackName)
    }
}
