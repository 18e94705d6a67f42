package com.qianfanyun.base.entity.forum;

/**
 * Whether a forum allows anonymous replies (anonymous 1) and has the anonymous switch on (select_anonymous_btn 1).
 */
public class CheckAnonymous {

    public int anonymous;
    public int select_anonymous_btn;
}
