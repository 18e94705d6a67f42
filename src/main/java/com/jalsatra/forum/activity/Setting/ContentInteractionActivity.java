/*
 * A menu page for a user's content interaction records. Each of five rows opens its own screen:
 * published posts, browsing history, comments, likes and collections. The title bar's back area
 * closes the page. Nothing is loaded here, and no login check is made before the target screens
 * are opened.
 */
package com.jalsatra.forum.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalsatra.forum.R;
import com.jalsatra.forum.activity.Chat.MessageCommentNoticeActivity;
import com.jalsatra.forum.activity.Chat.MessageLikeActivity;
import com.jalsatra.forum.activity.My.MyCollectionActivity;
import com.jalsatra.forum.activity.My.myforums.MyForumActivity;
import com.jalsatra.forum.activity.ViewHistoryActivity;
import com.qianfanyun.base.base.BaseActivity;

/**
 * 内容互动记录
 */

public class ContentInteractionActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout finishLayout;
    public LinearLayout publishRecordLayout;
    public LinearLayout viewHistoryLayout;
    public LinearLayout commentRecordLayout;
    public LinearLayout likeRecordLayout;
    public LinearLayout collectRecordLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout has to be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_content_interaction);
        finishLayout = findViewById(R.id.rl_finish);
        publishRecordLayout = findViewById(R.id.rl_publish_record);
        viewHistoryLayout = findViewById(R.id.rl_view_history);
        commentRecordLayout = findViewById(R.id.rl_comment_record);
        likeRecordLayout = findViewById(R.id.rl_like_record);
        collectRecordLayout = findViewById(R.id.rl_collect_record);
        // Every row shares this activity as its click listener; onClick tells them apart by id.
        finishLayout.setOnClickListener(this);
        publishRecordLayout.setOnClickListener(this);
        viewHistoryLayout.setOnClickListener(this);
        commentRecordLayout.setOnClickListener(this);
        likeRecordLayout.setOnClickListener(this);
        collectRecordLayout.setOnClickListener(this);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View v) {
        // View ids not matched below fall through and do nothing.
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();

        } else if (id == R.id.rl_publish_record) {
            // The publish record row reuses the forum's own posts screen.
            startActivity(new Intent(mContext, MyForumActivity.class));

        } else if (id == R.id.rl_view_history) {
            startActivity(new Intent(mContext, ViewHistoryActivity.class));

        } else if (id == R.id.rl_comment_record) {
            // The comment and like rows reuse the message centre's comment notice and like
            // screens.
            startActivity(new Intent(mContext, MessageCommentNoticeActivity.class));

        } else if (id == R.id.rl_like_record) {
            startActivity(new Intent(mContext, MessageLikeActivity.class));

        } else if (id == R.id.rl_collect_record) {
            startActivity(new Intent(mContext, MyCollectionActivity.class));

        }
    }
}
