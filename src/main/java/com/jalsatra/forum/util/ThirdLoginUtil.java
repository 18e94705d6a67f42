package com.jalsatra.forum.util;

import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;

/**
 * STAND-IN for the third-party sign-in SDKs, which are not part of this app: every sign-in fails.
 */
public class ThirdLoginUtil {

    public interface LoginCallback {
        void onFailure(String message);

        void onSuccess(String result, String unionid, String openid);
    }

    public static void login(Webview_ThirdWebLoginEvent event, LoginCallback callback) {
        callback.onFailure("第三方登录不可用");
    }
}
