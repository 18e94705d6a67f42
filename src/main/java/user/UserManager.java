package user;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsatra.forum.MyApplication;

/**
 * The logged-in user, kept in the app's SharedPreferences ("user"). A uid above 0 means logged in;
 * the login screen that writes it is outside this app part, so a run seeds it.
 */
public class UserManager {

    public static final String PREFS = "user";
    public static final String KEY_UID = "uid";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_FACE_URL = "face_url";
    public static final String KEY_PHONE = "phone";

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getUid() {
        return prefs().getInt(KEY_UID, 0);
    }

    public boolean isLogin() {
        return getUid() > 0;
    }

    public String getUserName() {
        return prefs().getString(KEY_USER_NAME, "");
    }

    public String getFaceUrl() {
        return prefs().getString(KEY_FACE_URL, "");
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, "");
    }
}
