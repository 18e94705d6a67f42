/*
 * Holds one pending file-chooser answer for a page. Choosing a file passes it to a fragment
 * without a view, which starts the system chooser and returns the parsed result; any other
 * dismissal answers null. A new request first answers a still-pending earlier one with null.
 */
package com.jalsatra.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalsatra.forum.R;

/**
 * Lets the user choose files for a page: the system's file chooser gives the page its choice;
 * leaving the dialog answers none. The permission scene says what the page wants them for.
 */
public class PhotoDialog extends Dialog {

    private ValueCallback<Uri[]> callback;
    private WebChromeClient.FileChooserParams params;

    public PhotoDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_photo);
        findViewById(R.id.tv_choose_file).setOnClickListener(v -> {
            // The callback is taken and the field cleared before dismiss, because dismissing runs
            // the listener that would otherwise answer null to the page.
            final ValueCallback<Uri[]> answer = callback;
            callback = null;
            dismiss();
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .add(new ChooserFragment(params.createIntent(), answer), "file_chooser").commitNow();
        });
        // Back press, an outside touch or a plain dismiss all answer null while a callback is
        // still pending.
        setOnDismissListener(d -> answer(null));
    }

    public void setFileChooserCallback(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Ensures an earlier callback is not left unanswered when it is replaced.
        answer(null);
        this.callback = callback;
        this.params = params;
    }

    /** The X5 kernel is not used in this app. */
    public void setX5FileChooserCallback(com.tencent.smtt.sdk.ValueCallback<Uri[]> callback,
                                         com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
    }

    public void setPermissionScene(String scene) {
        ((TextView) findViewById(R.id.tv_permission_scene)).setText(scene);
    }

    /**
     * Clearing the field after the call keeps a callback from being answered twice.
     */
    private void answer(Uri[] uris) {
        if (callback != null) {
            callback.onReceiveValue(uris);
            callback = null;
        }
    }

    /** Starts the chooser and hands its result to the page. */
    public static class ChooserFragment extends Fragment {

        private final Intent intent;
        private final ValueCallback<Uri[]> callback;

        public ChooserFragment(Intent intent, ValueCallback<Uri[]> callback) {
            this.intent = intent;
            this.callback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Starts the chooser as soon as the fragment is created, so adding the fragment is
            // enough to open it.
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // parseResult gives null when the user cancels; after answering, the fragment removes
            // itself.
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
