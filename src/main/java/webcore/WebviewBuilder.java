/*
 * Every field is public and unchecked and stays null, false or 0 until the screen sets it; only
 * javascriptInterfaces starts filled, as an empty map.
 */
package webcore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import webcallback.FileChooserCallback;
import webcallback.RequestInterceptor;
import webcallback.WebChromeCallback;
import webcallback.WebClientCallback;

/**
 * The settings and callbacks a screen gives its web view (IWebview.setWebviewBuilderWithBuild).
 */
public class WebviewBuilder {

    public boolean debugMode;
    public String userAgent;
    public List<String> allowDomains;
    public String webviewTag;
    public int webviewFlag;
    public boolean enableScrollTop;
    public boolean transparentBackground;
    public boolean enableRefresh;
    public ScrollChangeListener scrollChangeListener;
    public FileChooserCallback fileChooserCallback;
    public WebChromeCallback chromeCallback;
    public WebClientCallback clientCallback;
    public RequestInterceptor requestInterceptor;
    /**
     * LinkedHashMap keeps the interfaces in the order they were added; adding under a name already
     * used replaces that object and keeps its place, e.g. adding a as x, b as y, then c as x
     * leaves x to c, y to b.
     */
    public final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }
}
