package jsbridge;

import com.alibaba.fastjson.JSONObject;

import user.UserManager;
import webcore.IWebview;

/**
 * Gives the page what the app knows about its context (window.QFContext): the platform and the
 * logged-in uid (0 when logged out).
 */
public class JsContextUtil {

    public static void prepare(IWebview webview) {
        JSONObject context = new JSONObject();
        context.put("platform", "android");
        context.put("uid", UserManager.getInstance().getUid());
        JsCallbackUtil.evaluate(webview, "javascript:window.QFContext=" + context.toJSONString() + ";");
    }
}
