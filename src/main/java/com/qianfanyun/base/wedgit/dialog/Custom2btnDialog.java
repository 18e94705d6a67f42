/*
 * Shows a message dialog with two buttons from the dialog_custom_2btn layout. The constructor
 * inflates the layout and finds the three views, and showInfo sets their texts and shows the
 * dialog. The buttons are public so callers can attach their own click handlers.
 */
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.jalsatra.forum.R;

/**
 * A message with a confirm and a cancel button; callers set what the buttons do.
 */
public class Custom2btnDialog extends Dialog {

    public Button confirmButton;
    public Button cancelButton;
    private final TextView messageView;

    public Custom2btnDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_2btn);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    /**
     * Sets no click listeners, so a button does nothing until the caller gives it one.
     */
    public void showInfo(String message, String confirm, String cancel) {
        messageView.setText(message);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        show();
    }
}
