package com.qianfanyun.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsatra.forum.R;
import com.qianfanyun.base.wedgit.LoadingView;

/**
 * Base of every screen: applies the screen's theme, then hands over to init. mLoadingView is the
 * layout's loading view (id loading_view), found when the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context mContext;
    public LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        setAppTheme();
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mLoadingView = findViewById(R.id.loading_view);
    }

    /**
     * Closes this screen and opens the app's launch screen, if the app has one.
     */
    public void finishAndGoToMain() {
        Intent main = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (main != null) {
            startActivity(main);
        }
        finish();
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();
}
