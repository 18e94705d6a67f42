/*
 * Lists stored location records, each with a time and its coordinates, taken from
 * LocationRecordStore. The list can be limited to the last N days by a range query parameter on
 * the launching intent's data URI. init reads and filters the records, then builds each row in
 * code inside a LinearLayout, in reverse of the store's order, or shows an empty message when
 * nothing is left.
 */
package com.jalsatra.forum.activity.Setting;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import location.LocationRecordStore;

import com.jalsatra.forum.R;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.wedgit.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 定位记录列表页 - 参数：range=数字，表示查看最近N天的记录
 */

public class LocationRecordListActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout backLayout;
    public LinearLayout recordsContainer;
    public LoadingView loadingView;

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 3.0, 16 dp gives 48.5, which truncates to 48.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_record);
        backLayout = findViewById(R.id.rl_finish);
        recordsContainer = findViewById(R.id.ll_records);
        loadingView = findViewById(R.id.loading_view);
        backLayout.setOnClickListener(this);

        List<LocationRecordStore.Record> records = getRecordsInRange();
        showRecords(records);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }

    /**
     * 获取指定时间段内的记录（0 或缺省表示全部）
     */
    public final List<LocationRecordStore.Record> getRecordsInRange() {
        List<LocationRecordStore.Record> allRecords = LocationRecordStore.getRecords();
        // 0 means no filter, so all records are returned.
        int range = 0;
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String r = uri.getQueryParameter("range");
                if (r != null && !r.isEmpty()) {
                    // A value that isn't a number throws, the exception is caught and range stays
                    // 0; a negative value also ends up returning everything.
                    range = Integer.parseInt(r);
                }
            }
        } catch (Exception ignored) {
        }
        if (range <= 0) {
            return allRecords;
        }
        // Casting to long before multiplying avoids int overflow: a range of 25 days is
        // 2,160,000,000 ms, which is more than Integer.MAX_VALUE (2,147,483,647).
        long threshold = System.currentTimeMillis() - (long) range * 24 * 60 * 60 * 1000;
        ArrayList<LocationRecordStore.Record> filtered = new ArrayList<>();
        for (LocationRecordStore.Record r : allRecords) {
            // The cutoff is inclusive, and kept records stay in the store's order.
            if (r.time >= threshold) {
                filtered.add(r);
            }
        }
        return filtered;
    }

    public final void showRecords(List<LocationRecordStore.Record> records) {
        // With no records, the container is hidden and only the empty message shows.
        if (records.isEmpty()) {
            recordsContainer.setVisibility(View.GONE);
            loadingView.showEmpty("暂无收集记录");
            return;
        }
        loadingView.hideLoading();
        recordsContainer.setVisibility(View.VISIBLE);

        // One formatter per call, at minute precision, reused for every row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        int padH = dpToPx(16);
        int padV = dpToPx(12);

        // 倒序显示
        for (int i = records.size() - 1; i >= 0; i--) {
            LocationRecordStore.Record r = records.get(i);

            // 分割线（除第一条外）
            if (i != records.size() - 1) {
                View divider = new View(this);
                divider.setBackgroundColor(0xFFF0F0F0);
                recordsContainer.addView(divider,
                        ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1));
            }

            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setPadding(padH, padV, padH, padV);

            TextView tvTime = new TextView(this);
            tvTime.setText(sdf.format(new Date(r.time)));
            tvTime.setTextColor(0xFF333333);
            tvTime.setTextSize(15);
            itemLayout.addView(tvTime);

            TextView tvCoord = new TextView(this);
            // A full-width space separates the latitude and longitude labels.
            tvCoord.setText("纬度" + r.latitude + "　经度" + r.longitude);
            tvCoord.setTextColor(0xFF999999);
            tvCoord.setTextSize(13);
            itemLayout.addView(tvCoord);

            // Rows are appended without clearing the container first; showRecords is called once,
            // from init.
            recordsContainer.addView(itemLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
