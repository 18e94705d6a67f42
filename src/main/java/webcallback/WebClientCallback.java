package webcallback;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Decides whether the web view leaves a link to the screen (true) or loads it itself.
 */
public interface WebClientCallback {

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
