package com.qianfanyun.base.entity;

/**
 * What a share to a WeChat mini program needs: its user name and page path.
 */
public class WxParams {

    public String username;
    public String path;

    @Override
    public String toString() {
        return username + path;
    }
}
