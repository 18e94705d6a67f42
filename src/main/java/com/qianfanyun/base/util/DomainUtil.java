package com.qianfanyun.base.util;

import com.qianfanyun.base.util.basesetting.BaseSettingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The domains whose pages get the app's cookies and bridge: the site's.
 */
public class DomainUtil {

    public static List<String> getAllowDomains() {
        List<String> domains = new ArrayList<>();
        String site = BaseSettingUtils.getInstance().getSiteDomain();
        if (!site.isEmpty()) {
            domains.add(site);
        }
        return domains;
    }
}
