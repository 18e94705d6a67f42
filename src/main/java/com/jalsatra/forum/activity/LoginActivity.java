package com.jalsatra.forum.activity;

/**
 * Stand-in for the 登录 screen, which is outside this app part.
 */
public class LoginActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "登录";
    }
}
