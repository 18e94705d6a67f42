/*
 * Downloads an image on a new thread into the app's external pictures folder. It then posts the
 * outcome to the main looper, so the callback can touch views. Each call starts its own thread and
 * gets exactly one callback, either success with the file path or error.
 */
package com.qianfanyun.base.util;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalsatra.forum.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves an image from the web to the app's pictures folder; answers on the main thread.
 */
public class SaveImageUtils {

    public interface SaveImageListenerCallBack {
        void onError(String message);

        void onSuccess(String path);
    }

    public static void saveImage(final String url, final SaveImageListenerCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    String name = Uri.parse(url).getLastPathSegment();
                    // The millisecond prefix keeps repeated saves of one url from overwriting each
                    // other. For example, a url ending in cat.png becomes <millis>_cat.png, and a
                    // url with no path segment becomes <millis>_image.
                    final File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "image" : name));
                    // try-with-resources closes both streams even when the copy fails. Any
                    // exception from opening, reading or writing then reaches the catch and ends
                    // in onError.
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The exception's detail is not passed on, and the callback gets only
                            // this fixed message.
                            callBack.onError("图片保存失败");
                        }
                    });
                }
            }
        }).start();
    }
}
