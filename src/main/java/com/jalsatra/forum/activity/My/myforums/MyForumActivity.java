package com.jalsatra.forum.activity.My.myforums;

import com.jalsatra.forum.activity.PlaceholderActivity;

/**
 * Stand-in for the 我的发表 screen, which is outside this app part.
 */
public class MyForumActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "我的发表";
    }
}
