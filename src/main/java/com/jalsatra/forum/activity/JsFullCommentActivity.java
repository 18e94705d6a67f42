/*
 * A screen titled 评论 that uses PlaceholderActivity's title-and-back layout. naveToActivity starts
 * it from any activity, and OnReplyListener is the handler type that receives a reply as
 * JsReplyData.
 */
package com.jalsatra.forum.activity;

import android.app.Activity;
import android.content.Intent;

import com.qianfanyun.base.entity.js.JsReplyData;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;

/**
 * Stand-in for the full-screen comment screen, which is outside this app part.
 */
public class JsFullCommentActivity extends PlaceholderActivity {

    public interface OnReplyListener {
        void onReply(JsReplyData data);
    }

    public static void naveToActivity(Activity activity, ReplyConfig config, OnReplyListener listener) {
        activity.startActivity(new Intent(activity, JsFullCommentActivity.class));
    }

    @Override
    public String getScreenTitle() {
        return "评论";
    }
}
