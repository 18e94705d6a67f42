package jsbridge;

import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;

import webcore.IWebview;

/**
 * Answers the page: runs JavaScript in its web view, or calls the page's named function. A
 * callback with an empty function name is dropped.
 */
public class JsCallbackUtil {

    public static void evaluate(IWebview webview, String js) {
        evaluateWithCallback(webview, js, null, null);
    }

    public static void evaluateWithCallback(IWebview webview, String js, ValueCallback callback, Object unused) {
        if (webview != null && js != null) {
            webview.getWebView().evaluateJavascript(js, callback);
        }
    }

    /** Calls fnName(status, json), the JSON text given as a string. */
    public static void callback(IWebview webview, int status, String json, String fnName) {
        if (fnName == null || fnName.isEmpty()) return;
        evaluate(webview, "javascript:" + fnName + "(" + status + "," + JSON.toJSONString(json == null ? "" : json) + ")");
    }

    public static void callbackReply(IWebview webview, int status, Object data, String fnName) {
        callback(webview, status, JSON.toJSONString(data), fnName);
    }

    /** Calls fnName(json), the JSON given as an object. */
    public static void callbackRaw(IWebview webview, String json, String fnName) {
        if (fnName == null || fnName.isEmpty()) return;
        evaluate(webview, "javascript:" + fnName + "(" + json + ")");
    }
}
