/*
 * It is a plain class, not an interface, so a screen overrides only the events it needs; the
 * refusing defaults answer their callback at once, so the page is not left waiting.
 */
package webcallback;

import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

/**
 * What the web view tells its screen about the page; each does nothing unless overridden, except
 * that prompts are refused.
 */
public class WebChromeCallback {

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing allow false and retain false denies location to this origin for now and stores
        // no decision, so the page may ask again later.
        callback.invoke(origin, false, false);
    }

    public void onHideCustomView() {
    }

    public void onJsAlert(String url, String message, JsResult result) {
        // confirm closes the alert without showing it; an unanswered JsResult would keep the
        // page's script blocked.
        result.confirm();
    }

    public void onPageFinished(String url) {
    }

    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    public void onProgressChanged(int progress) {
    }

    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // cancel stops the load on any certificate error instead of going on; likewise deny above
        // refuses every permission the page requests.
        handler.cancel();
    }

    public void onReceivedTitle(String title) {
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }
}
