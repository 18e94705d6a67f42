package com.qianfanyun.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start settings from init/index: links that may open other apps without the hijack
 * warning, the permission scene of pages by url prefix, and the reply box's placeholder.
 */
public class InitIndexEntity {

    public List<String> hijack_white_list = new ArrayList<>();
    public List<H5Auth> h5_auth = new ArrayList<>();
    public String reply_placeholder;

    public static class H5Auth {

        public String url;
        public String scene;
    }
}
