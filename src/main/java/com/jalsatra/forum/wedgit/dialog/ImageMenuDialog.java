/*
 * Shows a two-item menu for a long-pressed page image. showForUrl stores the image url and shows
 * or hides the share item according to canShare. setShareInfo supplies the title and source type
 * used when sharing. Either item first dismisses the dialog, then saves the stored url or shares
 * it through the system share sheet.
 */
package com.jalsatra.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.jalsatra.forum.R;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.SaveImageUtils;
import com.qianfanyun.base.util.SystemShareUtil;

/**
 * The menu of an image that was long-pressed in a page: save it, or share it (when allowed).
 */
public class ImageMenuDialog extends Dialog {

    private final boolean canShare;
    private String shareTitle;
    private int fromType;
    private String url;

    public ImageMenuDialog(Context context, boolean canShare) {
        super(context);
        this.canShare = canShare;
        setContentView(R.layout.dialog_image_menu);
        // The listeners read url and shareTitle when clicked, so showForUrl and setShareInfo must
        // have run before the user taps.
        findViewById(R.id.tv_save_image).setOnClickListener(v -> {
            dismiss();
            SaveImageUtils.saveImage(url, new SaveImageUtils.SaveImageListenerCallBack() {
                @Override
                public void onError(String message) {
                    // Both the failure message and the success notice appear as short toasts.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String path) {
                    Toast.makeText(getContext(), "图片保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        });
        findViewById(R.id.tv_share_image).setOnClickListener(v -> {
            dismiss();
            SystemShareUtil.share(getContext(), new ShareEntity("0", shareTitle, url, shareTitle, url, fromType, 1, url));
        });
    }

    public void setShareInfo(String id, String title, int fromType) {
        this.shareTitle = title;
        this.fromType = fromType;
    }

    public void showForUrl(String url) {
        this.url = url;
        findViewById(R.id.tv_share_image).setVisibility(canShare ? android.view.View.VISIBLE : android.view.View.GONE);
        show();
    }
}
