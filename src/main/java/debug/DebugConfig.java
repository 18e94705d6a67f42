package debug;

import android.content.pm.ApplicationInfo;

import com.jalsatra.forum.MyApplication;

/**
 * Whether the app is a debuggable build.
 */
public class DebugConfig {

    public static boolean isDebug() {
        return (MyApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
