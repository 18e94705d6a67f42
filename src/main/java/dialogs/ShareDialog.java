/*
 * Builds a share sheet from the dialog_share layout and wires every item once in the constructor.
 * show(entity, bitmap) stores what to share and sets which rows are visible from the builder flags
 * and hideOutOpen. It also rebuilds the page's custom items before showing. Each click dismisses
 * first: platform items go through ShareHelper, system share goes through SystemShareUtil, and
 * custom items call back into the page's web view. setShareHidden and setCustomShareItems take
 * effect at the next show.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.forum.R;
import com.qianfanyun.base.entity.CusShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.ShareHelper;
import com.qianfanyun.base.util.SystemShareUtil;

import java.util.ArrayList;
import java.util.List;

import jsbridge.JsCallbackUtil;
import sharecallback.OnShareRefreshListener;
import webcore.IWebview;

/**
 * The share dialog of a page: the share platforms, system share, refresh, open in the browser
 * and the page's own items.
 */
public class ShareDialog extends Dialog {

    public OnShareRefreshListener onRefreshListener;
    public boolean hideOutOpen;
    public final ShareAdapter shareAdapter = new ShareAdapter();
    /**
     * Holds the fromType passed to ShareHelper and the refresh and browser visibility flags read
     * in show.
     */
    private final Builder builder;
    private boolean shareHidden;
    /**
     * Set by show, and the click handlers read it, so they rely on show having run first.
     */
    private ShareEntity entity;
    private Bitmap bitmap;

    public static class Builder {

        public boolean showRefreshItem;
        public boolean showBrowserItem;
        private final Context context;
        private final int fromType;

        public Builder(Context context, int fromType) {
            this.context = context;
            this.fromType = fromType;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }

    /** The page's own items, and the web view whose functions they call. */
    public static class ShareAdapter {

        public IWebview webview;
        private final List<CusShareEntity> items = new ArrayList<>();
    }

    private ShareDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setContentView(R.layout.dialog_share);
        int[] platforms = {R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_qzone, R.id.share_weibo};
        for (int id : platforms) {
            // All five platform items share one handler, which tells them apart by view id.
            findViewById(id).setOnClickListener(this::shareTo);
        }
        findViewById(R.id.share_system).setOnClickListener(v -> {
            dismiss();
            SystemShareUtil.share(getContext(), entity);
        });
        findViewById(R.id.share_refresh).setOnClickListener(v -> {
            dismiss();
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        });
        findViewById(R.id.share_browser).setOnClickListener(v -> {
            dismiss();
            // Opens currentUrl when it is set, otherwise link; nothing starts if no app can handle
            // the view intent.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.currentUrl == null ? entity.link : entity.currentUrl));
            if (view.resolveActivity(getContext().getPackageManager()) != null) getContext().startActivity(view);
        });
    }

    private void shareTo(View item) {
        dismiss();
        // A new helper is made for each click, carrying the entity's fields and the bitmap from
        // the last show.
        ShareHelper helper = new ShareHelper(getContext(), null, entity.id, entity.title, entity.link, entity.content,
                entity.imageUrl, builder.fromType, entity.shareType, entity.wxParams, entity.shareWord);
        helper.bitmap = bitmap;
        int id = item.getId();
        // Any id other than the first four goes to Weibo, which here can only be share_weibo.
        if (id == R.id.share_wechat) helper.shareToWechat();
        else if (id == R.id.share_moments) helper.shareToWechatMoments();
        else if (id == R.id.share_qq) helper.shareToQQ();
        else if (id == R.id.share_qzone) helper.shareToQzone();
        else helper.shareToWeibo();
    }

    public void show(ShareEntity entity, Bitmap bitmap) {
        this.entity = entity;
        this.bitmap = bitmap;
        // The whole row of platform items is hidden when setShareHidden(true) was called.
        findViewById(R.id.ll_share_items).setVisibility(shareHidden ? View.GONE : View.VISIBLE);
        findViewById(R.id.share_refresh).setVisibility(builder.showRefreshItem ? View.VISIBLE : View.GONE);
        // The browser item appears only when the builder asks for it and hideOutOpen is false.
        findViewById(R.id.share_browser).setVisibility(builder.showBrowserItem && !hideOutOpen ? View.VISIBLE : View.GONE);
        LinearLayout custom = findViewById(R.id.ll_custom_items);
        // Cleared on each show so that showing again does not add the custom items a second time.
        custom.removeAllViews();
        for (final CusShareEntity item : shareAdapter.items) {
            TextView view = new TextView(getContext());
            view.setText(item.title);
            view.setPadding(0, 16, 0, 16);
            view.setOnClickListener(v -> {
                dismiss();
                // Calls the item's function with status 1 and empty JSON in the web view set on
                // shareAdapter; JsCallbackUtil drops the call when callbackName is empty.
                JsCallbackUtil.callback(shareAdapter.webview, 1, "", item.callbackName);
            });
            custom.addView(view);
        }
        show();
    }

    public void setShareHidden(boolean hidden) {
        shareHidden = hidden;
    }

    public void setCustomShareItems(List<CusShareEntity> items) {
        // Replaces the list instead of appending to it; null leaves it empty.
        shareAdapter.items.clear();
        if (items != null) shareAdapter.items.addAll(items);
    }
}
