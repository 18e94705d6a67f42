package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A full-area state view laid over a screen's content: loading, empty with a message, or failed
 * with a retry click. Hidden when the content is shown.
 */
public class LoadingView extends FrameLayout {

    public static final String EMPTY_TEXT = "暂无数据";
    public static final String FAILED_TEXT = "加载失败，点击重试";

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnClickListener failedClickListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void showLoading() {
        show(true, null);
        messageView.setOnClickListener(null);
    }

    public void showEmpty(String message) {
        show(false, message);
        messageView.setOnClickListener(null);
    }

    /**
     * Shows the default empty message; the flag is the caller's choice of a tappable empty view,
     * which this view does not offer.
     */
    public void showEmpty(boolean clickable) {
        showEmpty(EMPTY_TEXT);
    }

    /**
     * Shows the failed state; a tap on its message runs the listener given to
     * setOnFailedClickListener. The code is shown beside the message when it is not 0.
     */
    public void showFailed(boolean clickable, int code) {
        show(false, code == 0 ? FAILED_TEXT : FAILED_TEXT + "(" + code + ")");
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failedClickListener != null) {
                    failedClickListener.onClick(v);
                }
            }
        });
    }

    public void showFailed(int code) {
        showFailed(true, code);
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        failedClickListener = listener;
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void dismissLoading() {
        hideLoading();
    }

    private void show(boolean loading, String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        messageView.setText(message);
    }
}
