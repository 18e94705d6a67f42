package com.jalsatra.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsatra.forum.base.retrofit.HostManager;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Serves the forum API from a mock server and waits for answers to reach the main thread. */
public final class ForumApi {

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        HostManager.HOST = server.url("/").toString();
        return server;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the main looper until the condition holds, or fails after five seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
