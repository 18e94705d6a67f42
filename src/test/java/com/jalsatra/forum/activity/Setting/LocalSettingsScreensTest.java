package com.jalsatra.forum.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.forum.MyApplication;
import com.jalsatra.forum.R;
import com.jalsatra.forum.TestUsers;
import com.jalsatra.forum.activity.Chat.MessageCommentNoticeActivity;
import com.jalsatra.forum.activity.Chat.MessageLikeActivity;
import com.jalsatra.forum.activity.My.MyCollectionActivity;
import com.jalsatra.forum.activity.My.myforums.MyForumActivity;
import com.jalsatra.forum.activity.ViewHistoryActivity;
import com.qianfanyun.base.util.DeviceUtils;

import java.io.File;
import java.io.FileWriter;

import location.LocationRecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LocalSettingsScreensTest {

    @Test
    public void platformInfoShowsUidAndDeviceIdOrKeepsLayoutText() {
        PlatformInfoActivity out = Robolectric.buildActivity(PlatformInfoActivity.class).setup().get();
        assertEquals("未登录", out.uidView.getText().toString());

        TestUsers.login(42);
        PlatformInfoActivity a = Robolectric.buildActivity(PlatformInfoActivity.class).setup().get();
        assertEquals("42", a.uidView.getText().toString());
        assertEquals(DeviceUtils.getDeviceId(), a.deviceIdView.getText().toString());
        assertEquals(32, a.deviceIdView.getText().length());
        a.finishLayout.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void contentInteractionRowsOpenTheirScreens() {
        ContentInteractionActivity a = Robolectric.buildActivity(ContentInteractionActivity.class).setup().get();
        int[] rows = {R.id.rl_publish_record, R.id.rl_view_history, R.id.rl_comment_record, R.id.rl_like_record, R.id.rl_collect_record};
        Class<?>[] targets = {MyForumActivity.class, ViewHistoryActivity.class, MessageCommentNoticeActivity.class,
                MessageLikeActivity.class, MyCollectionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }
        MyCollectionActivity shown = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        a.finishLayout.performClick();
        assertTrue(a.isFinishing());
    }

    private static void writeRecords(double... daysAgoLatLng) throws Exception {
        File file = new File(MyApplication.getContext().getFilesDir(), LocationRecordStore.FILE_NAME);
        try (FileWriter out = new FileWriter(file)) {
            for (int i = 0; i < daysAgoLatLng.length; i += 3) {
                long time = System.currentTimeMillis() - (long) (daysAgoLatLng[i] * 86400000L);
                out.write(time + " " + daysAgoLatLng[i + 1] + " " + daysAgoLatLng[i + 2] + "\n");
            }
            out.write("not a record\n");
        }
    }

    private static LocationRecordListActivity openLocations(String uri) {
        Intent intent = new Intent(MyApplication.getContext(), LocationRecordListActivity.class);
        if (uri != null) intent.setData(Uri.parse(uri));
        return Robolectric.buildActivity(LocationRecordListActivity.class, intent).setup().get();
    }

    private static String coords(LinearLayout container, int index) {
        return ((TextView) ((LinearLayout) container.getChildAt(index)).getChildAt(1)).getText().toString();
    }

    @Test
    public void locationRecordsNewestFirstFilteredByRangeOrEmpty() throws Exception {
        LocationRecordListActivity empty = openLocations(null);
        assertEquals(View.GONE, empty.recordsContainer.getVisibility());
        assertEquals(View.VISIBLE, empty.loadingView.getVisibility());
        assertEquals("暂无收集记录", ((TextView) empty.loadingView.getChildAt(1)).getText().toString());

        writeRecords(5, 31.2, 121.4, 1, 30.1, 120.2, 0.5, 29.5, 119.9);
        LocationRecordListActivity all = openLocations("jalsatra://location?range=abc");
        // three rows and two dividers, the newest on top
        assertEquals(5, all.recordsContainer.getChildCount());
        assertEquals("纬度29.5　经度119.9", coords(all.recordsContainer, 0));
        assertEquals("纬度31.2　经度121.4", coords(all.recordsContainer, 4));
        assertEquals(View.GONE, all.loadingView.getVisibility());

        LocationRecordListActivity recent = openLocations("jalsatra://location?range=3");
        assertEquals(3, recent.recordsContainer.getChildCount());
        assertEquals("纬度30.1　经度120.2", coords(recent.recordsContainer, 2));
    }
}
