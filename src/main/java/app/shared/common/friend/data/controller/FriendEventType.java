package app.shared.common.friend.data.controller;

/**
 * What happened to one account: the kinds of change FriendServiceImpl dispatches.
 */
public enum FriendEventType {
    Friend, UnFriend, Block, Unblock, ProfileUpdate
}
