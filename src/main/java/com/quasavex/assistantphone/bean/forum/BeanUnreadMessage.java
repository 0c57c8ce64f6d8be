package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** message/status: whether the user has unread forum messages. */
@Keep
public class BeanUnreadMessage {
    @SerializedName("has_unread")
    private boolean hasUnread;

    public boolean isHasUnread() {
        return hasUnread;
    }
}
