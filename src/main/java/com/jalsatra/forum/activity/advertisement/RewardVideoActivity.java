package com.jalsatra.forum.activity.advertisement;

import com.jalsatra.forum.activity.PlaceholderActivity;

/**
 * STAND-IN for the ad SDK's reward video screen, which is not part of this app.
 */
public class RewardVideoActivity extends PlaceholderActivity {

    @Override
    public String getScreenTitle() {
        return "激励视频";
    }
}
