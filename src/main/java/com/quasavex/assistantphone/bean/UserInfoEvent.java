package com.quasavex.assistantphone.bean;

/**
 * Posted when the signed-in user's profile changed: type 1 the avatar, 2 the nickname.
 */
public class UserInfoEvent {
    public final int type;

    public UserInfoEvent(int type) {
        this.type = type;
    }
}
