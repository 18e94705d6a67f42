package com.qianfanyun.base.entity;

/**
 * An item that a page adds to the share dialog: its title, and the page's function to call when it is picked.
 */
public class CusShareEntity {

    public String title;
    public String callbackName;
}
