package webcore;

import com.wangjing.qfwebview.custom.CustomWebview;

/**
 * Holds the web view a screen shows: the system kernel's CustomWebview.
 */
public class WebviewStrategy {

    private final IWebview webview;

    public WebviewStrategy(CustomWebview webview) {
        this.webview = webview;
    }

    public IWebview getWebview() {
        return webview;
    }
}
