package com.jalsatra.forum;

import android.content.Context;

import user.UserManager;

/** Seeds the logged-in user the way the login screen would leave it. */
public final class TestUsers {

    public static void login(int uid) {
        MyApplication.getContext().getSharedPreferences(UserManager.PREFS, Context.MODE_PRIVATE)
                .edit().putInt(UserManager.KEY_UID, uid).commit();
    }
}
