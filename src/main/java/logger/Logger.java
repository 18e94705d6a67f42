package logger;

import com.wangjing.utilslibrary.LogUtils;

/**
 * The app's log under the name the web page code uses; LogUtils writes it.
 */
public class Logger {

    public static void log(String message) {
        LogUtils.debug("Logger", message);
    }
}
