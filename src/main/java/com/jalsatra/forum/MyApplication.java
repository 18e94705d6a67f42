package com.jalsatra.forum;

import android.app.Application;
import android.content.Context;

import com.wangjing.utilslibrary.ActivityUtils;

import de.greenrobot.event.EventBus;

/**
 * The application: holds the app-wide context and the event bus that screens and the JS bridge
 * talk through (onEvent(X) handlers of registered objects).
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(ActivityUtils.CALLBACKS);
    }

    public static Context getContext() {
        return context;
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
