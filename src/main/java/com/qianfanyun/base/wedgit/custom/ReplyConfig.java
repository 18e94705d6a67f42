package com.qianfanyun.base.wedgit.custom;

import com.qianfanyun.base.entity.forum.CheckAnonymous;

/**
 * How a reply box looks and what it allows: titles, placeholder, login, emoticons, @, attachments,
 * anonymous replies (hideUser 1 allowed, 2 switched on), and the page's function to answer (callBackName).
 */
public class ReplyConfig {

    /** style of a reply box that takes the whole screen. */
    public static final int STYLE_FULL = 1;

    public String page_title_pre;
    public String page_title_after;
    public String contentPlaceholder;
    public String attach_options;
    public String webViewTag;
    public String callBackName;
    public int login;
    public int content;
    public int style;
    public int emoticon;
    public int at;
    public int attach;
    public int filter_type;
    public int hideUser;
    private CheckAnonymous checkAnonymous;

    public void setCheckAnonymous(CheckAnonymous checkAnonymous) {
        this.checkAnonymous = checkAnonymous;
    }

    public boolean isFull() {
        return style == STYLE_FULL;
    }
}
