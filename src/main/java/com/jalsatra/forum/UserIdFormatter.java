package com.jalsatra.forum;

import user.UserManager;

/**
 * Writes the logged-in user's uid after the given text, as the page is told it.
 */
public class UserIdFormatter {

    public static String appendUserId(StringBuilder builder, String prefix) {
        return builder.append(prefix).append(UserManager.getInstance().getUid()).toString();
    }
}
