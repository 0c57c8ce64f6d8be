/*
 * Declares the friend-service contract. Friend, blocked-user and profile data are offered both as
 * StateFlow maps keyed by string and as direct list or single-value reads. Server-backed lookups
 * and syncs hand their results to Kotlin callbacks instead of returning them. The notify methods
 * pair an account id with a LifecycleCallback, while registerCallback and unregisterCallback
 * manage callbacks on their own. Login, logout and app-view events arrive as plain calls.
 */
package com.quasavex.assistant.friend.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.quasavex.assistant.friend.model.FriendApplyDetail;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import hybrid.callback.LifecycleCallback;

import kotlinx.coroutines.flow.StateFlow;

@Keep
public interface IFriendService extends IService {

    String TAG = "IFriendService";

    /**
     * Exposes the single CompanionObject instance as a constant, so Java callers reach it as
     * IFriendService.Companion.
     */
    CompanionObject Companion = CompanionObject.INSTANCE;

    // Holder for the Kotlin companion object.
    final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject();
    }

    StateFlow<FriendApplyDetail> getApplyInfo();

    StateFlow<Map<String, PicoProfile>> getBlockedFlow();

    List<PicoProfile> getBlockedUsers();

    FriendApplyDetail getFriendApplyInfo();

    StateFlow<Map<String, PicoProfile>> getFriendFlow();

    List<PicoProfile> getFriends();

    /**
     * The result is passed to the callback rather than returned, so callers must continue their
     * work inside it.
     */
    void getNewestFriendApplyInfo(Function1<? super FriendApplyDetail, Unit> callback);

    void getProfileByAccountIdFromServer(String uid, Function1<? super PicoProfile, Unit> callback);

    StateFlow<Map<String, PicoProfile>> getProfileFlow();

    PicoProfile getProfileFromCache(String accountId);

    boolean isBlock(String uid);

    boolean isFriend(String uid);

    void modifyProfileInfo(PicoProfile profile);

    void notifyFriendAdded(String accountId, LifecycleCallback callback);

    void notifyFriendRemoved(String accountId, LifecycleCallback callback);

    void notifyProfileUpdated(String accountId, LifecycleCallback callback);

    void notifyUserBlocked(String accountId, LifecycleCallback callback);

    void notifyUserUnblocked(String accountId, LifecycleCallback callback);

    void onAppViewShow();

    void onUserLogin(Context context);

    void onUserLogout();

    void registerCallback(LifecycleCallback callback);

    void submitSyncAndCacheAccountIds(List<String> list);

    /**
     * The delay is in milliseconds before the sync is requested.
     */
    void syncFriendDataFromServer(long delayMillis);

    void unregisterCallback(LifecycleCallback callback);
}
