package com.jalsatra.forum.base.retrofit;

/**
 * The forum server's base URL. It comes from the system property forum.host, which a run sets to
 * the server it talks to (README).
 */
public class HostManager {

    public static String HOST = System.getProperty("forum.host", "http://localhost:8990/");
}
