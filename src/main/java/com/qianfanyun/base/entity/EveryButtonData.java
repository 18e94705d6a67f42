package com.qianfanyun.base.entity;

/**
 * A button of the page's bottom reply bar: its title, and the page's function to call when it is clicked.
 */
public class EveryButtonData {

    public String title;
    public String callbackName;
}
