/*
 * Shared accessor for boolean settings; each call fetches the "sp" preferences again through the
 * application context, which must already exist.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsatra.forum.MyApplication;

/**
 * The app's settings, kept in SharedPreferences ("sp").
 */
public class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }
}
