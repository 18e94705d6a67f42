/*
 * A DialogFragment whose two entry points store the config and web view, plus extraParams for the
 * forum route. They then show the dialog under the tag js_reply unless it is already added. The
 * send button ignores blank input. Otherwise it hands the trimmed text to send, which picks the
 * route by whether extraParams is null, and then dismisses the dialog.
 */
package com.qianfanyun.base.wedgit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.jalsatra.forum.MyApplication;
import com.qianfanyun.base.entity.event.forum.CustomForumReplyEvent;
import com.qianfanyun.base.entity.js.JsReplyData;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;

import java.util.Map;

import jsbridge.JsCallbackUtil;
import webcore.IWebview;

/**
 * The reply box a page opens. A forum reply (showForumReply) is posted as CustomForumReplyEvent
 * with the page's params; a plain reply (show) goes back to the config's callBackName.
 */
public class JsReplyView extends DialogFragment {

    private ReplyConfig config;
    private IWebview webview;
    private Map<String, String> extraParams;

    public void showForumReply(FragmentManager fragmentManager, ReplyConfig config, IWebview webview, boolean isForum,
                               int replyType, int fid, int tid, String replyPid, String authorId, String replyFlag,
                               String replyName, Map<String, String> extraParams) {
        this.extraParams = extraParams;
        open(fragmentManager, config, webview);
    }

    public void show(FragmentManager fragmentManager, ReplyConfig config, IWebview webview) {
        // Clears extraParams left from an earlier forum use of this instance, so send takes the
        // plain callback route.
        this.extraParams = null;
        open(fragmentManager, config, webview);
    }

    private void open(FragmentManager fragmentManager, ReplyConfig config, IWebview webview) {
        this.config = config;
        this.webview = webview;
        // Reusing an instance that is already shown only swaps its config and web view instead of
        // adding the fragment twice.
        if (!isAdded()) {
            show(fragmentManager, "js_reply");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        input.setHint(config.contentPlaceholder);
        String title = (config.page_title_pre == null ? "" : config.page_title_pre)
                + (config.page_title_after == null ? "" : config.page_title_after);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(title).setView(input)
                .setPositiveButton("发送", null).create();
        dialog.setOnShowListener(d -> {
            Button send = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            send.setOnClickListener((View v) -> {
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                send(content);
                // Dismissed only after send, so blank or whitespace-only text keeps the box open.
                dismiss();
            });
        });
        return dialog;
    }

    private void send(String content) {
        if (extraParams == null) {
            // Plain route: state 1 and a JsReplyData holding the text go straight to the page's
            // callback.
            JsCallbackUtil.callbackReply(webview, 1, new JsReplyData(content), config.callBackName);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("content", content);
        // If extraParams has no additionalParams, the value is null, and fastjson leaves null
        // values out of toJSONString by default.
        params.put("additionalParams", extraParams.get("additionalParams"));
        // anonymous is 1 only when hideUser is 2, else 0; for example, hideUser 1 gives 0. The
        // jsTag from extraParams becomes the event's tag, so the web view with that tag can pick
        // the reply up.
        MyApplication.getBus().post(new CustomForumReplyEvent(extraParams.get("jsTag"), params.toJSONString(),
                config.hideUser == 2 ? 1 : 0, extraParams.get("callbackName")));
    }
}
