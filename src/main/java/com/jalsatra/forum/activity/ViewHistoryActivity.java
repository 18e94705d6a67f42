package com.jalsatra.forum.activity;

/**
 * Stand-in for the 浏览记录 screen, which is outside this app part.
 */
public class ViewHistoryActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "浏览记录";
    }
}
