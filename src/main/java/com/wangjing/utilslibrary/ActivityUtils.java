/*
 * Tracks open activities in a static list kept up to date by lifecycle callbacks, so its last
 * element is the activity most recently created or resumed. It also starts other apps by package
 * name. An entry leaves the list only when its activity is destroyed.
 */
package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the app's open activities (MyApplication registers CALLBACKS) and starts other apps.
 */
public class ActivityUtils {

    /**
     * Ordered from oldest to newest by the last create or resume.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Removing and then adding moves an already listed activity to the end without
            // duplicating it. For example, the list A,B becomes B,A when A resumes.
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    /** The activity most recently created or resumed that is still open. */
    public static Activity getTopActivity() {
        // Returns null when no activity is open.
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static void launchApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity, and then nothing
        // starts. NEW_TASK lets a context that is not an activity start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
