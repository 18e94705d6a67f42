/*
 * Keeps login records in one list and binds each record to a row showing time, device, and the IP
 * followed by its location. setNewData replaces the list and redraws every row, while addData
 * appends a page and announces only the inserted range.
 */
package com.jalsatra.forum.activity.Setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsatra.forum.R;
import com.qianfanyun.base.entity.my.LoginRecordsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of login records: time, device, and IP with its location.
 */
public class LoginRecordAdapter extends RecyclerView.Adapter<LoginRecordAdapter.RecordViewHolder> {

    /**
     * Owned by the adapter; getData returns this same list, so changes made through it are not
     * announced to the RecyclerView unless the caller notifies it.
     */
    private final List<LoginRecordsEntity.RecordEntity> data = new ArrayList<>();

    public List<LoginRecordsEntity.RecordEntity> getData() {
        return data;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setNewData(List<LoginRecordsEntity.RecordEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<LoginRecordsEntity.RecordEntity> list) {
        // The old size is where the new rows start; for example, 20 rows plus a page of 10 inserts
        // positions 20 to 29.
        int start = data.size();
        // Unlike setNewData, this expects a non-null list.
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        LoginRecordsEntity.RecordEntity record = data.get(position);
        holder.timeView.setText(record.getTime());
        holder.deviceView.setText(record.getDevice());
        // IP and location share one view, separated by two spaces.
        holder.ipView.setText(record.getIp() + "  " + record.getLocation());
    }

    /**
     * Holds the three text views found once per inflated row, so binding does no view lookups.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView deviceView;
        public TextView ipView;

        public RecordViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_time);
            deviceView = view.findViewById(R.id.tv_device);
            ipView = view.findViewById(R.id.tv_ip);
        }
    }
}
