/*
 * Adapts the platform WebView to the IWebview interface and routes page events to the callbacks
 * held in a WebviewBuilder. setWebviewBuilderWithBuild stores the builder and applies its user
 * agent, background, debugging flag and JavaScript interfaces. It then installs a WebViewClient
 * and a WebChromeClient. Each of their methods checks the matching builder callback and falls back
 * to a default when that callback is null. Until that call, builder is a freshly made
 * WebviewBuilder, and onScrollChanged reads its scroll listener.
 */
package com.wangjing.qfwebview.custom;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import webcore.IWebview;
import webcore.WebviewBuilder;

/**
 * The system kernel's web view: hands what the page does to the builder's callbacks.
 */
public class CustomWebview extends WebView implements IWebview {

    /**
     * Starts as a new builder so onScrollChanged can read it before setWebviewBuilderWithBuild
     * replaces it. The clients installed there capture that method's parameter, not this field.
     */
    private WebviewBuilder builder = new WebviewBuilder();

    public CustomWebview(Context context) {
        super(context);
    }

    @Override
    public View getIView() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public String getCurrentUrl() {
        return getUrl();
    }

    @Override
    public String getCurrentTitle() {
        return getTitle();
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        // Third-party cookie acceptance is set for this particular view through the process-wide
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    @Override
    public HitTestResult getHitResult() {
        return getHitTestResult();
    }

    @Override
    public int getWebScrollY() {
        // The vertical scroll offset of the view's content in pixels, as View keeps it.
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's own scroll handling is finished before the listener hears
        // of the change. The arguments are the new x and y, then the old ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (builder.scrollChangeListener != null) {
            builder.scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void setWebviewBuilderWithBuild(final WebviewBuilder builder) {
        this.builder = builder;
        if (builder.userAgent != null) {
            setUserAgentString(builder.userAgent);
        }
        if (builder.transparentBackground) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // This is a static, process-wide switch that turns remote debugging on or off for every
        // WebView in the app, not just this one.
        WebView.setWebContentsDebuggingEnabled(builder.debugMode);
        // Each entry's key becomes the JavaScript name of its object, injected into pages loaded
        // after this call.
        for (Map.Entry<String, Object> entry : builder.javascriptInterfaces.entrySet()) {
            addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the url itself, which is what happens when
                // no client callback is set.
                return builder.clientCallback != null && builder.clientCallback.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return builder.clientCallback != null && builder.clientCallback.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Null means no substitute response, so the WebView fetches the resource normally.
                return builder.requestInterceptor == null ? null : builder.requestInterceptor.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return builder.requestInterceptor == null ? null : builder.requestInterceptor.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (builder.chromeCallback != null) builder.chromeCallback.onPageFinished(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With no chrome callback the SSL error is cancelled, so the load stops instead of
                // proceeding.
                if (builder.chromeCallback != null) builder.chromeCallback.onReceivedSslError(handler, error);
                else handler.cancel();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (builder.chromeCallback != null) builder.chromeCallback.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (builder.chromeCallback != null) builder.chromeCallback.onReceivedTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false lets the WebView show its default alert. Returning true after
                // handing over the JsResult leaves confirming or cancelling it to the callback,
                // and the page's script waits until then.
                if (builder.chromeCallback == null) return false;
                builder.chromeCallback.onJsAlert(url, message, result);
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (builder.chromeCallback != null) builder.chromeCallback.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (builder.chromeCallback != null) builder.chromeCallback.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (builder.chromeCallback != null) builder.chromeCallback.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (builder.chromeCallback != null) builder.chromeCallback.onPermissionRequest(request);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false tells the WebView no chooser was shown. When true, the
                // ValueCallback has been handed on, and the selected files are delivered through
                // it from there.
                return builder.fileChooserCallback != null && builder.fileChooserCallback.onShowFileChooser(callback, params);
            }
        });
    }
}
