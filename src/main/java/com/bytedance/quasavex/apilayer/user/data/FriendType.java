/*
 * Maps the integer friend_type onto two states.
 */
package com.bytedance.quasavex.apilayer.user.data;

/**
 * The friend_type of a RelationInfo.
 */
public enum FriendType {
    NotFriend(0),
    Friend(1);

    private final int value;

    FriendType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isMyFriend() {
        return this == Friend;
    }

    /**
     * Only 1 gives Friend; null, 0 or any other number, such as 2, gives NotFriend.
     */
    public static FriendType of(Integer value) {
        return value != null && value == Friend.value ? Friend : NotFriend;
    }
}
