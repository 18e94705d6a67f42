/*
 * Builds the page's bottom reply bar from a list of buttons, one text view each. The bar is hidden
 * when the list is empty or null. A click passes that button's callback name to the page through
 * JsCallbackUtil.
 */
package com.binding.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.entity.EveryButtonData;

import java.util.List;

import jsbridge.JsCallbackUtil;
import webcore.IWebview;

/**
 * The page's bottom reply bar: one button for each that the page sets; a click calls the
 * button's function in the page.
 */
public class DelegateBottomReplayComponent extends LinearLayout {

    public DelegateBottomReplayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtons(List<EveryButtonData> buttons, final IWebview webview) {
        // Clears earlier buttons so that a repeated call replaces the bar instead of appending to
        // it.
        removeAllViews();
        if (buttons != null) {
            for (final EveryButtonData button : buttons) {
                TextView view = new TextView(getContext());
                view.setText(button.title);
                view.setPadding(24, 16, 24, 16);
                view.setOnClickListener(v -> JsCallbackUtil.callback(webview, 1, "", button.callbackName));
                // Width 0 with weight 1 splits the bar evenly; for example, three buttons each
                // take a third.
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
