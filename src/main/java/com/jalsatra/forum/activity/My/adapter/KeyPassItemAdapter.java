/*
 * Shows one section's payment options as rows with an icon, a name, an optional description and a
 * chosen or unchosen mark. The selected type is fixed when the adapter is built and nothing here
 * changes it; a tap only reports the row position through OnItemClickListener. So a new selection
 * shows on screen only when a new adapter is built with the new type, as KeyPassAdapter does on
 * every bind.
 */
package com.jalsatra.forum.activity.My.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsatra.forum.R;
import com.qianfanyun.base.entity.wallet.PayInfoEntity;

import imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 支付方式的RecyclerView Adapter类
 */
public class KeyPassItemAdapter extends RecyclerView.Adapter<KeyPassItemAdapter.ItemViewHolder> {

    public static final String TAG = "KeyPassItemAdapter";
    public Activity activity;
    /**
     * Compared with each item's type when binding; there is no setter, so it holds for the
     * adapter's whole lifetime.
     */
    public int selectedType;
    public OnItemClickListener itemClickListener;
    public ArrayList<PayInfoEntity.GroupItem> items;
    /**
     * Made once from the activity in the constructor and reused to inflate every row.
     */
    public LayoutInflater inflater;

    public KeyPassItemAdapter(Activity activity, int selectedType) {
        this.activity = activity;
        this.selectedType = selectedType;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // Zero until setItems supplies a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        PayInfoEntity.GroupItem infoItem = items.get(position);
        ImageLoader.INSTANCE.loadImage(holder.icon, infoItem.getIcon());
        holder.nameView.setText(infoItem.getName());
        // The description is shown only when it is neither null nor empty. GONE collapses the row
        // instead of leaving a blank line. The else branch is needed because holders are reused,
        // so a row that once showed a description would otherwise keep it.
        if (infoItem.getDescribe() != null && !TextUtils.isEmpty(infoItem.getDescribe())) {
            holder.describeView.setVisibility(View.VISIBLE);
            holder.describeView.setText(infoItem.getDescribe());
        } else {
            holder.describeView.setVisibility(View.GONE);
        }
        // Both branches set the drawable, so a reused holder never keeps the mark from its
        // previous item.
        if (selectedType == infoItem.getType()) {
            holder.chooseIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
        } else {
            holder.chooseIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
        }
        // The click handler captures the bind-time position; the list only changes through
        // setItems, which rebinds every row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_keypass_item, parent, false);
        return new ItemViewHolder(inflate);
    }

    /**
     * Keeps the given list reference as it is and rebinds all rows.
     */
    public void setItems(ArrayList<PayInfoEntity.GroupItem> items) {
        try {
            this.items = items;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up the row's views once per holder so binds don't search the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView icon, chooseIcon;
        public TextView nameView, describeView;

        public ItemViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rel_keypass);
            icon = view.findViewById(R.id.iv_pay);
            nameView = view.findViewById(R.id.tv_payName);
            describeView = view.findViewById(R.id.tv_payDes);
            chooseIcon = view.findViewById(R.id.iv_pay_choose);
        }
    }

    public interface OnItemClickListener {
        /**
         * position indexes this adapter's items list.
         */
        public void onItemClick(View view, int position);
    }
}
