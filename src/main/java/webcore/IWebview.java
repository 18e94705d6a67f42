package webcore;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

/**
 * A web view as the pages' screens use it, whatever kernel shows it.
 */
public interface IWebview {

    View getIView();

    WebView getWebView();

    String getCurrentUrl();

    String getCurrentTitle();

    String getUserAgentString();

    void setUserAgentString(String userAgent);

    void setAcceptThirdPartyCookies(boolean accept);

    /** Applies the builder's settings and callbacks. */
    void setWebviewBuilderWithBuild(WebviewBuilder builder);

    WebView.HitTestResult getHitResult();

    int getWebScrollY();

    void reload();

    boolean canGoBack();

    void goBack();

    void destroy();

    void loadUrl(String url, Map<String, String> headers);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
