/*
 * Sets a uid cookie for pages on the configured cookie domain, reports whether any allowed domains
 * are set, and flushes cookies to storage.
 */
package com.jalsatra.forum.js.system;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.qianfanyun.base.util.DomainUtil;
import com.qianfanyun.base.util.basesetting.BaseSettingUtils;

import user.UserManager;

/**
 * Gives the site's pages the logged-in user's cookie (uid; 0 when logged out).
 */
public class SystemCookieUtil {

    public static void syncBBSCookie(Context context, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String domain = BaseSettingUtils.getInstance().getCookieDomain();
        // The page's host must end with the cookie domain, so bbs.a.b matches a.b. A null url or
        // host, or an empty domain, sets nothing.
        if (host != null && !domain.isEmpty() && host.endsWith(domain)) {
            CookieManager.getInstance().setCookie(url, "uid=" + UserManager.getInstance().getUid() + "; path=/");
        }
    }

    public static boolean getAllowdomainsIsEmpty() {
        return DomainUtil.getAllowDomains().isEmpty();
    }

    public static void syncCookie() {
        CookieManager.getInstance().flush();
    }
}
