package useragent;

import com.jalsatra.forum.MyApplication;
import com.jalsatra.forum.R;

/**
 * The user agent of the app's web views: the system's, marked with the app's name so that the
 * forum's pages know they run in the app.
 */
public class UserAgentHelper {

    public static String build(String url, String baseUa) {
        String mark = MyApplication.getContext().getString(R.string.app_name_pinyin);
        String ua = baseUa == null ? "" : baseUa;
        return ua.contains(mark) ? ua : (ua + " " + mark).trim();
    }
}
