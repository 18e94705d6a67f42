package com.qianfanyun.base.entity.event;

/**
 * The user logged in.
 */
public class LoginEvent {
}
