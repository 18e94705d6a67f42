package com.qianfanyun.base.entity.event;

/**
 * The user logged out.
 */
public class LoginOutEvent {
}
