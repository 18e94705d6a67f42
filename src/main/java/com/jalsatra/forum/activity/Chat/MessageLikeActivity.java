package com.jalsatra.forum.activity.Chat;

import com.jalsatra.forum.activity.PlaceholderActivity;

/**
 * Stand-in for the 点赞 screen, which is outside this app part.
 */
public class MessageLikeActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "点赞";
    }
}
