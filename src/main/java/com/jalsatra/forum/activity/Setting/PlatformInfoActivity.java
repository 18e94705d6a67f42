/*
 * Shows the current user's UID and the device ID, with a back area that closes the page. There is
 * no login check; each value is filled in only when present, and otherwise the layout's own text
 * stays.
 */
package com.jalsatra.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsatra.forum.R;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.util.DeviceUtils;
import com.wangjing.utilslibrary.StringUtils;

import user.UserManager;

/**
 * 平台信息展示页
 */

public class PlatformInfoActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout finishLayout;
    public TextView uidView;
    public TextView deviceIdView;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_platform_info);
        finishLayout = findViewById(R.id.rl_finish);
        uidView = findViewById(R.id.tv_uid);
        deviceIdView = findViewById(R.id.tv_device_id);
        finishLayout.setOnClickListener(this);

        // 填充 UID
        int uid = UserManager.getInstance().getUid();
        // A UID of 0 or less leaves the layout's default text in place.
        if (uid > 0) {
            uidView.setText(String.valueOf(uid));
        }
        // 填充设备 ID
        String deviceId = DeviceUtils.getDeviceId();
        // A null or empty device ID also leaves the default text in place.
        if (!StringUtils.isEmpty(deviceId)) {
            deviceIdView.setText(deviceId);
        }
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
}
