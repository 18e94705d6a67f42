package com.jalsatra.forum.activity.Chat;

import com.jalsatra.forum.activity.PlaceholderActivity;

/**
 * Stand-in for the 评论 screen, which is outside this app part.
 */
public class MessageCommentNoticeActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "评论";
    }
}
