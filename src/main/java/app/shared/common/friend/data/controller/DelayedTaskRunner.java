package app.shared.common.friend.data.controller;


import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus;
import com.quasavex.assistant.friend.model.FriendApplyDetail;

import java.util.List;
import java.util.Map;

import hybrid.callback.LifecycleCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The signed-in user's friend data: friends, blocked users, profiles and friend applications,
 * kept in flows and synced from the friend server.
 */
public interface DelayedTaskRunner {
    StateFlow<Map<String, PicoProfile>> getFriends();

    StateFlow<Map<String, PicoProfile>> getBlockedUsers();

    StateFlow<Map<String, PicoProfile>> getProfiles();

    List<PicoProfile> getFriendList();

    List<PicoProfile> getBlockedUserList();

    PicoProfile getCachedProfile(String accountId);

    FriendApplyDetail getFriendApplyInfo();

    /** Refreshes the friend application list after delayMillis, then calls callback. */
    void requestApplyInfo(String reason, long delayMillis, Function0<Unit> callback);

    /** Refreshes friends and blocked users after delayMillis. */
    void syncFriendDataFromServer(long delayMillis);

    /** Refreshes everything (friends, blocked users, applications) after delayMillis; key names the reason. */
    void runDelayed(String key, long delayMillis, Function0<Unit> callback);

    void fetchProfileFromServer(String accountId, Function1<? super PicoProfile, Unit> callback);

    void cacheAccountIds(List<String> accountIds);

    void updateProfile(String accountId, String nickName, String avatar, Integer gender);

    void updateFriendStatus(String accountId, int status, long timeStamp);

    void updateApplicationStatus(String accountId, UserApplicationStatus status);

    void dispatchEvent(String accountId, FriendEventType type, LifecycleCallback callback);

    void setFriendChangeProvider(Function0<List<LifecycleCallback>> provider);

    void setApplyChangeProvider(Function0<List<LifecycleCallback>> provider);

    void release();
}
