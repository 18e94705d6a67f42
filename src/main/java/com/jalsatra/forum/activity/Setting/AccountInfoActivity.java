/*
 * Shows the account's registration time and links to the account security and login record
 * screens. init wires the clicks, then requires a logged-in user: if there is none, it opens the
 * login screen and closes itself before any request is sent. The registration date comes from the
 * first page of the login-records request, and every failure path shows "-" in its place.
 */
package com.jalsatra.forum.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.ServiceFactory;

import callback.BaseCallback;

import com.jalsatra.forum.R;
import com.jalsatra.forum.activity.LoginActivity;
import com.qianfanyun.base.apiservice.UserService;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.LoginRecordsEntity;
import com.wangjing.utilslibrary.StringUtils;

import retrofit2.Call;

import user.UserManager;

/**
 * 个人账号信息
 */

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout finishLayout;
    public TextView registerTimeView;
    public LinearLayout accountSecurityLayout;
    public LinearLayout loginRecordLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_account_info);
        finishLayout = findViewById(R.id.rl_finish);
        registerTimeView = findViewById(R.id.tv_register_time);
        accountSecurityLayout = findViewById(R.id.rl_account_security);
        loginRecordLayout = findViewById(R.id.rl_login_record);
        // Listeners are wired before the login check, but a logged-out user never sees them
        // because the activity finishes straight away.
        finishLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        loginRecordLayout.setOnClickListener(this);

        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            // Returning here stops loadRegisterTime from running for a logged-out user.
            return;
        }
        loadRegisterTime();
    }

    /**
     * Only the regdate field of the login-records response is read; the page 1, size 20 arguments
     * just satisfy the call, and the record list is ignored.
     */
    public final void loadRegisterTime() {
        try {
            ServiceFactory.getInstance().create(UserService.class)
                    .loginRecords(1, LoginRecordActivity.PAGE_SIZE)
                    .enqueue(new BaseCallback<BaseEntity<LoginRecordsEntity>>() {
                        @Override
                        public void onSuc(BaseEntity<LoginRecordsEntity> baseEntity) {
                            LoginRecordsEntity data = baseEntity.getData();
                            // Missing data or an empty regdate both show "-", so the field never
                            // stays blank after a response.
                            if (data != null && !StringUtils.isEmpty(data.getRegdate())) {
                                registerTimeView.setText(data.getRegdate());
                            } else {
                                registerTimeView.setText("-");
                            }
                        }

                        @Override
                        public void onOtherRet(BaseEntity<LoginRecordsEntity> baseEntity, int ret) {
                            registerTimeView.setText("-");
                        }

                        @Override
                        public void onFail(Call<BaseEntity<LoginRecordsEntity>> call, Throwable t, int index) {
                            registerTimeView.setText("-");
                        }

                        @Override
                        public void onAfter() {
                        }
                    });
        } catch (Exception e) {
            // Reached when building or enqueuing the call throws, before any callback can run.
            registerTimeView.setText("-");
        }
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View v) {
        // A single handler for the three clickable areas, told apart by view id; any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();

        } else if (id == R.id.rl_account_security) {
            startActivity(new Intent(mContext, SettingAccountActivity.class));

        } else if (id == R.id.rl_login_record) {
            startActivity(new Intent(mContext, LoginRecordActivity.class));

        }
    }
}
