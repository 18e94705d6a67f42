/*
 * Groups a flat list of payment items into titled sections by their pay-type text and shows each
 * section as a row holding its own nested list driven by KeyPassItemAdapter. groupByPayType builds
 * the sections in first-seen order and refreshes the list; onBindViewHolder then gives each
 * section a fresh child adapter that is told the current selected type, so the child can draw the
 * chosen marks. A tap in any child stores the tapped item's type in currentType, rebinds every
 * section so all children redraw against it, and then tells the listener. That one field is the
 * selection shared by all sections.
 */
package com.jalsatra.forum.activity.My.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsatra.forum.R;
import com.jalsatra.forum.activity.Chat.RecyclerViewUtils;
import com.qianfanyun.base.entity.wallet.PayInfoEntity;
import com.wangjing.utilslibrary.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付方式的RecyclerView Adapter类
 */
public class KeyPassAdapter extends RecyclerView.Adapter<KeyPassAdapter.GroupViewHolder> {

    public static final String TAG = "KeyPassAdapter";
    public Activity activity;
    public ArrayList<PayInfoEntity.GroupItem> items;
    public ArrayList<PayTypeGroup> groups;
    /**
     * -1 means nothing is chosen yet: child adapters compare each item's type to this value, so no
     * row shows as chosen until a tap, unless an item's own type is -1.
     */
    public int currentType = -1;
    public OnTypeSelectedListener typeSelectedListener;

    public KeyPassAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // groups stays null until groupByPayType runs, so the list is empty before then.
        return groups == null ? 0 : groups.size();
    }

    public int getCurrentType() {
        return currentType;
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, final int position) {
        final PayTypeGroup group = groups.get(position);
        // A null group binds an empty title and no child adapter.
        holder.titleView.setText(group == null ? "" : group.title);
        if (group != null && group.items != null) {
            // A new child adapter is made on every bind and keeps the currentType value from that
            // moment, so a changed selection only shows once the sections are rebound.
            final KeyPassItemAdapter adapter = new KeyPassItemAdapter(activity, currentType);
            holder.itemRecycler.setAdapter(adapter);
            adapter.setItemClickListener(new KeyPassItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemPosition) {
                    // itemPosition is the child's bind-time position in this section's own item
                    // list, not in the flat list.
                    currentType = group.items.get(itemPosition).getType();
                    LogUtil.d("currentType==>" + currentType);
                    // Rebinds all sections, not just this one, so a mark left in another section
                    // is cleared.
                    notifyDataSetChanged();
                    if (typeSelectedListener != null) {
                        typeSelectedListener.onTypeSelected(currentType);
                    }
                }
            });
            adapter.setItems(group.items);
        }
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_keypass, parent, false);
        return new GroupViewHolder(inflate);
    }

    /**
     * 分类
     * @param items
     */
    public void groupByPayType(ArrayList<PayInfoEntity.GroupItem> items) {
        try {
            this.items = items;
            // LinkedHashMap keeps sections in the order each pay-type text first appears: items
            // with texts A, B, A give section A with two items, then section B with one.
            LinkedHashMap<String, ArrayList<PayInfoEntity.GroupItem>> itemsMap = new LinkedHashMap<>();
            if (items != null) {
                for (PayInfoEntity.GroupItem item : items) {
                    String readStr = item.getPay_type_text();
                    // A null pay-type text maps to the empty key, so all such items share one
                    // section with an empty title.
                    final String titleStr = readStr == null ? "" : readStr;
                    if (!itemsMap.containsKey(titleStr)) {
                        itemsMap.put(titleStr, new ArrayList<PayInfoEntity.GroupItem>());
                    }
                    itemsMap.get(titleStr).add(item);
                }
            }
            // Sections are rebuilt from scratch on each call, and null input gives an empty list
            // rather than null.
            this.groups = new ArrayList<>();
            for (Map.Entry<String, ArrayList<PayInfoEntity.GroupItem>> entry : itemsMap.entrySet()) {
                PayTypeGroup group = new PayTypeGroup();
                group.title = entry.getKey();
                group.items = entry.getValue();
                this.groups.add(group);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setTypeSelectedListener(OnTypeSelectedListener listener) {
        this.typeSelectedListener = listener;
    }

    /**
     * The nested list is set up once, when the holder is created: a vertical linear layout with
     * fixed size, reused by every later bind.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView itemRecycler;

        public GroupViewHolder(View view) {
            super(view);
            itemRecycler = view.findViewById(R.id.recyclerView_keypass);
            titleView = view.findViewById(R.id.tv_payType);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            itemRecycler.setHasFixedSize(true);
            RecyclerViewUtils.configure(itemRecycler);
            itemRecycler.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Called after currentType has changed, with the newly chosen type.
     */
    public interface OnTypeSelectedListener {
        public void onTypeSelected(int type);
    }


    /**
     * One section: the shared pay-type text and the items that carry it.
     */
    public static class PayTypeGroup {
        public String title;
        public ArrayList<PayInfoEntity.GroupItem> items;
    }
}
