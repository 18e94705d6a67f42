package com.jalsatra.forum.activity.My;

import com.jalsatra.forum.activity.PlaceholderActivity;

/**
 * Stand-in for the 我的收藏 screen, which is outside this app part.
 */
public class MyCollectionActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "我的收藏";
    }
}
