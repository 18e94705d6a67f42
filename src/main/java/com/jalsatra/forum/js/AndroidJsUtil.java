package com.jalsatra.forum.js;

import android.content.Context;

/**
 * The scripts the app puts into its pages.
 */
public class AndroidJsUtil {

    /** In debug builds: the page's errors go to the console. */
    public static String getVConsoleJs() {
        return "window.onerror=function(m,s,l){console.log('js error: '+m+' @'+s+':'+l);};";
    }

    /** Lets the page's videos play inline. */
    public static String getAndroidVideoJs(Context context) {
        return "Array.prototype.forEach.call(document.getElementsByTagName('video'),function(v){v.setAttribute('playsinline','');});";
    }

    /** QF(name, args): calls the app's bridge method name (QFH5) with the args as JSON. */
    public static String getAndroidJs(Context context) {
        return "window.QF=function(name,args){var f=window.QFH5&&QFH5[name];return f?f.call(QFH5,JSON.stringify(args||{})):undefined;};";
    }
}
