package com.jalsatra.forum.activity.Setting;

import com.jalsatra.forum.activity.PlaceholderActivity;

/**
 * Stand-in for the 账号与安全 screen, which is outside this app part.
 */
public class SettingAccountActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "账号与安全";
    }
}
