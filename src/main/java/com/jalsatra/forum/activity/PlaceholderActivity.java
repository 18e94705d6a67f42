package com.jalsatra.forum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsatra.forum.R;
import com.qianfanyun.base.base.BaseActivity;

/**
 * Base of the stand-in screens that this app part opens but does not hold (README): each shows
 * its title and a back area that closes it.
 */
public abstract class PlaceholderActivity extends BaseActivity implements View.OnClickListener {

    public abstract String getScreenTitle();

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.tv_title)).setText(getScreenTitle());
        findViewById(R.id.rl_finish).setOnClickListener(this);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
