/*
 * A paged list of the user's login records. init requires a logged-in user, then sets up the
 * RecyclerView with LoginRecordAdapter and a scroll listener that asks for the next page near the
 * end. The page, total and loading fields are shared between that listener, loadRecords and its
 * callbacks. loading stops requests from overlapping, and total stops paging once the adapter
 * holds that many records. After a failed later page, page is stepped back so the next scroll asks
 * for the same page again.
 */
package com.jalsatra.forum.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ServiceFactory;

import com.jalsatra.forum.R;
import com.jalsatra.forum.activity.LoginActivity;
import com.jalsatra.forum.activity.Setting.adapter.LoginRecordAdapter;
import com.qianfanyun.base.apiservice.UserService;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.LoginRecordsEntity;
import com.qianfanyun.base.wedgit.LoadingView;

import callback.BaseCallback;

import java.util.List;

import retrofit2.Call;

import user.UserManager;

/**
 * 最近登录记录
 */

public class LoginRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The number of records asked for in each request.
     */
    public static final int PAGE_SIZE = 20;

    public RelativeLayout finishLayout;
    public LoadingView loadingView;
    public RecyclerView recordsView;
    public LoginRecordAdapter adapter;

    /**
     * Starts at 1 and is raised before each next-page request.
     */
    public int page = 1;
    /**
     * Zero until the first successful response, so hasMoreRecords stays false until then.
     */
    public int total = 0;
    /**
     * Set when a request starts; cleared in onAfter, or in the catch block if the call can't be
     * sent.
     */
    public boolean loading = false;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_record);
        finishLayout = findViewById(R.id.rl_finish);
        loadingView = findViewById(R.id.loading_view);
        recordsView = findViewById(R.id.rv_records);
        finishLayout.setOnClickListener(this);

        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            // Returning before the adapter is made is fine because the activity is already
            // finishing.
            return;
        }

        recordsView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoginRecordAdapter();
        recordsView.setAdapter(adapter);
        recordsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dxScroll, int dyScroll) {
                // Only downward scrolls can trigger a load.
                if (dyScroll > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        // Loads when the last visible row is within two of the end: with 20 items,
                        // a last visible index of 18 gives 20 >= 20, which triggers.
                        if (lastPosition + 2 >= adapter.getItemCount() && hasMoreRecords() && !loading) {
                            page++;
                            loadRecords();
                        }
                    }
                }
            }
        });

        loadRecords();
    }

    public final boolean hasMoreRecords() {
        // Example: with a total of 45, after pages 1 and 2 (40 records) this is true; after page 3
        // (45 records) it is false.
        return adapter.getData().size() < total;
    }

    public final void loadRecords() {
        loading = true;
        if (page == 1) {
            // The full-screen loading view is used only for the first page; later pages load
            // quietly.
            loadingView.showLoading();
        }
        try {
            ServiceFactory.getInstance().create(UserService.class)
                    .loginRecords(page, PAGE_SIZE)
                    .enqueue(new BaseCallback<BaseEntity<LoginRecordsEntity>>() {
                        @Override
                        public void onSuc(BaseEntity<LoginRecordsEntity> baseEntity) {
                            LoginRecordsEntity data = baseEntity.getData();
                            // Null data leaves total unchanged and adds nothing.
                            List<LoginRecordsEntity.RecordEntity> list = data == null ? null : data.getList();
                            if (data != null) {
                                total = data.getTotal();
                            }
                            // The first page replaces the adapter's contents. If it is empty, the
                            // adapter is cleared and the empty message is shown.
                            if (page == 1) {
                                if (list == null || list.isEmpty()) {
                                    adapter.setNewData(null);
                                    loadingView.showEmpty("暂无登录记录");
                                } else {
                                    adapter.setNewData(list);
                                    loadingView.hideLoading();
                                }
                            } else if (list != null && !list.isEmpty()) {
                                adapter.addData(list);
                            }
                        }

                        @Override
                        public void onOtherRet(BaseEntity<LoginRecordsEntity> baseEntity, int ret) {
                            showLoadError();
                        }

                        @Override
                        public void onFail(Call<BaseEntity<LoginRecordsEntity>> call, Throwable t, int index) {
                            showLoadError();
                        }

                        @Override
                        public void onAfter() {
                            // Clearing loading here lets the scroll listener ask for more.
                            loading = false;
                        }
                    });
        } catch (Exception e) {
            loading = false;
            showLoadError();
        }
    }

    /**
     * A failed first page shows a full-screen retry that calls loadRecords again with page still
     * 1. A failed later page steps page back: if page 3 fails, page becomes 2, and the next scroll
     * raises it to 3 again.
     */
    public final void showLoadError() {
        if (page == 1) {
            loadingView.showFailed(false, 0);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRecords();
                }
            });
        } else {
            page--;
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
