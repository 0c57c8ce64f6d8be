package com.quasavex.assistantphone.usercenter.bean;

/**
 * EventBus event carrying the user's unread message count (or other unread payload).
 */
public class UnReadMsg<T> {
    private final T data;

    public UnReadMsg(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
