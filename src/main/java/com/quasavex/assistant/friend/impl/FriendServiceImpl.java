/*
 * Implements the friend service as a thin front over a per-login DelayedTaskRunner controller,
 * plus a push listener that turns incoming websocket messages into controller events. onUserLogin
 * builds the controller once, wires the push listener and the two callback providers, and starts a
 * sync; onUserLogout releases the controller and clears the field. After that, the
 * controller-backed calls return null, an empty list or an empty FriendApplyDetail, or do nothing.
 * Registered LifecycleCallbacks live in a set that reaches the controller only through snapshot
 * providers, and the applyInfo flow outlives logins because the same flow object is handed to each
 * new controller.
 */
package com.quasavex.assistant.friend.impl;

import android.content.Context;

import hybrid.callback.LifecycleCallback;
import app.social.core.GsonConverter2;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.mpaas.wschannel.FrontierManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusType;
import com.quasavex.assistant.friend.model.FriendApplyDetail;
import com.quasavex.assistant.friend.service.IFriendService;

import app.shared.common.friend.data.controller.DelayedTaskRunner;
import app.shared.common.friend.data.controller.FriendDataControllerImpl;
import app.shared.common.friend.data.controller.FriendEventType;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FriendServiceImpl implements IFriendService {
    public static final String TAG = "IFriendService";
    /**
     * Guarded by its own monitor rather than by this. Insertion order is kept, and adding the same
     * callback twice keeps one entry. The providers installed in startDispatchApplyChange and
     * startDispatchFriendChange hand out copies, not the set itself.
     */
    private final Set<LifecycleCallback> callbacks = new LinkedHashSet();
    /**
     * Null before the first login and after logout, and written only under the lock on this in
     * onUserLogin and onUserLogout. The other methods read it once into a local, so their null
     * check and their call use the same reference even if logout clears the field in between.
     */
    DelayedTaskRunner friendDataController;
    /**
     * The same listener instance is passed to both register and unregister, so unregistration
     * names the exact object that was registered.
     */
    private OnMessageReceiveListener wsChannelMsgListener = new PushMessageListener();
    /**
     * Created once with an empty FriendApplyDetail and passed to each new controller in
     * onUserLogin. Collectors obtained from getApplyInfo therefore keep the same flow across
     * logout and relogin.
     */
    private final MutableStateFlow<FriendApplyDetail> applyInfo = StateFlowKt.MutableStateFlow(new FriendApplyDetail());

    /**
     * Filters websocket pushes and forwards the UTF-8 text of each matching payload to
     * onGetPushMessage on the outer instance; connect events are ignored.
     */
    public final class PushMessageListener implements OnMessageReceiveListener {
        public PushMessageListener() {
        }

        @Override // com.bytedance.common.wschannel.app.OnMessageReceiveListener
        public void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject jSONObject) {
        }

        @Override // com.bytedance.common.wschannel.app.OnMessageReceiveListener
        public void onReceiveMsg(WsChannelMsg msg) {
            boolean serviceMatches = false;
            // A null message fails this test, so the method check below never dereferences null.
            // Only messages with service 4 and method 1 are forwarded.
            if (msg != null && msg.getService() == 4) {
                serviceMatches = true;
            }
            if (serviceMatches && msg.getMethod() == 1) {
                FriendServiceImpl friendServiceImpl = FriendServiceImpl.this;
                byte[] payload = msg.getPayload();
                // A null payload fails this check and throws instead of being decoded.
                Intrinsics.checkNotNullExpressionValue(payload, "wsChannelMsg.payload");
                Charset charset = Charsets.UTF_8;
                friendServiceImpl.onGetPushMessage(new String(payload, charset));
            }
        }
    }

    /**
     * Parses one push message and routes it by its msg_type string. Type 201 schedules an apply
     * refresh; 202, 203 and 213 to 216 dispatch a friend, unfriend, block or unblock event for one
     * user id; 219 updates a user's online status and application status. Unknown types,
     * unparsable JSON, blank ids and a missing controller all end the method with at most a log
     * line.
     */
    private final void onGetPushMessage(String message) {
        Object parsed;
        Logger.i(TAG, Intrinsics.stringPlus("onGetPushMessage: ", message));
        try {
            // Uses Kotlin's runCatching shape: the parsed object, or a Result.Failure holding the
            // thrown error, is kept in one Object variable.
            parsed = new JSONObject(message);
        } catch (Throwable th) {
            parsed = kotlin.ResultKt.createFailure(th);
        }
        Throwable exceptionOf = parsed instanceof Result.Failure ? ((Result.Failure) parsed).exception : null;
        if (exceptionOf != null) {
            Logger.w(TAG, "cannot parse push message", exceptionOf);
        }
        JSONObject pushJson = null;
        // Anything that is not a Result.Failure is taken as the parsed object. Otherwise
        // pushJson stays null and the message is dropped after the warning.
        if (!(parsed instanceof Result.Failure)) {
            pushJson = (JSONObject) parsed;
        }
        if (pushJson != null) {
            // optString yields an empty string when msg_type is absent; that matches no case and
            // falls through to a return.
            String msgType = pushJson.optString("msg_type");
            if (msgType != null) {
                // 49626 is the hash code of "219"
                if (msgType.hashCode() != 49626) {
                    String targetUserId = "";
                    // Each case label is the String hash of the literal tested by the equals call
                    // right after it, e.g. "201" gives 50*31*31 + 48*31 + 49 = 49587. A different
                    // string with the same hash returns without action.
                    switch (msgType.hashCode()) {
                        case 49587:
                            if (!msgType.equals("201")) {
                                return;
                            }
                            DelayedTaskRunner delayedTaskRunner = this.friendDataController;
                            if (delayedTaskRunner != null) {
                                // Type 201 carries no id; it only schedules the "receive_apply"
                                // task 500 ms out, with no callback.
                                delayedTaskRunner.runDelayed("receive_apply", 500L, null);
                                return;
                            }
                            return;
                        case 49588:
                            if (!msgType.equals("202")) {
                                return;
                            }
                            // Types 202 and 203 read user_id from the top level of the message,
                            // unlike 213 to 216, which read target_user_id inside data. A blank or
                            // missing id becomes null and the message is dropped.
                            String friendUserId = pushJson.optString("user_id");
                            if (friendUserId == null || StringsKt.isBlank(friendUserId)) {
                                friendUserId = null;
                            }
                            if (friendUserId != null) {
                                DelayedTaskRunner controller = this.friendDataController;
                                if (controller != null) {
                                    controller.dispatchEvent(friendUserId, FriendEventType.Friend, null);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 49589:
                            if (!msgType.equals("203")) {
                                return;
                            }
                            String unfriendUserId = pushJson.optString("user_id");
                            if (unfriendUserId == null || StringsKt.isBlank(unfriendUserId)) {
                                unfriendUserId = null;
                            }
                            if (unfriendUserId != null) {
                                DelayedTaskRunner controller = this.friendDataController;
                                if (controller != null) {
                                    // Types 203 and 213 both map to UnFriend, just as 202 and 214
                                    // both map to Friend.
                                    controller.dispatchEvent(unfriendUserId, FriendEventType.UnFriend, null);
                                    return;
                                }
                                return;
                            }
                            return;
                        default:
                            // Hashes 49620 to 49623 are handled in this nested switch;
                            // targetUserId still holds its initial empty string here.
                            switch (msgType.hashCode()) {
                                case 49620:
                                    if (!msgType.equals("213")) {
                                        return;
                                    }
                                    // If "data" is missing, targetUserId keeps its initial "" and the
                                    // blank check below drops the message.
                                    JSONObject unfriendData = pushJson.optJSONObject("data");
                                    if (unfriendData != null) {
                                        targetUserId = unfriendData.optString("target_user_id");
                                    }
                                    if (targetUserId == null || StringsKt.isBlank(targetUserId)) {
                                        targetUserId = null;
                                    }
                                    if (targetUserId != null) {
                                        DelayedTaskRunner controller = this.friendDataController;
                                        if (controller != null) {
                                            controller.dispatchEvent(targetUserId, FriendEventType.UnFriend, null);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                case 49621:
                                    if (!msgType.equals("214")) {
                                        return;
                                    }
                                    JSONObject friendData = pushJson.optJSONObject("data");
                                    if (friendData != null) {
                                        targetUserId = friendData.optString("target_user_id");
                                    }
                                    if (targetUserId == null || StringsKt.isBlank(targetUserId)) {
                                        targetUserId = null;
                                    }
                                    if (targetUserId != null) {
                                        DelayedTaskRunner controller = this.friendDataController;
                                        if (controller != null) {
                                            controller.dispatchEvent(targetUserId, FriendEventType.Friend, null);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                case 49622:
                                    if (!msgType.equals("215")) {
                                        return;
                                    }
                                    // Types 215 and 216 use the same data.target_user_id layout as
                                    // 213 and 214, dispatching Block and Unblock.
                                    JSONObject blockData = pushJson.optJSONObject("data");
                                    if (blockData != null) {
                                        targetUserId = blockData.optString("target_user_id");
                                    }
                                    if (targetUserId == null || StringsKt.isBlank(targetUserId)) {
                                        targetUserId = null;
                                    }
                                    if (targetUserId != null) {
                                        DelayedTaskRunner controller = this.friendDataController;
                                        if (controller != null) {
                                            controller.dispatchEvent(targetUserId, FriendEventType.Block, null);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                case 49623:
                                    if (!msgType.equals("216")) {
                                        return;
                                    }
                                    JSONObject unblockData = pushJson.optJSONObject("data");
                                    if (unblockData != null) {
                                        targetUserId = unblockData.optString("target_user_id");
                                    }
                                    if (targetUserId == null || StringsKt.isBlank(targetUserId)) {
                                        targetUserId = null;
                                    }
                                    if (targetUserId != null) {
                                        DelayedTaskRunner controller = this.friendDataController;
                                        if (controller != null) {
                                            controller.dispatchEvent(targetUserId, FriendEventType.Unblock, null);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                    }
                } else if (msgType.equals("219")) {
                    // data may be null. In that case statusData.toString() below throws inside the
                    // try, the warning is logged and no update happens.
                    JSONObject statusData = pushJson.optJSONObject("data");
                    String userId = pushJson.optString("user_id");
                    // optLong gives 0 when time_stamp is absent or not numeric, and that 0 is
                    // passed on as the status time.
                    long timeStamp = pushJson.optLong("time_stamp");
                    if (userId == null || StringsKt.isBlank(userId)) {
                        userId = null;
                    }
                    if (userId != null) {
                        UserApplicationStatus userApplicationStatus = null;
                        try {
                            GsonConverter2 gsonConverter2 = GsonConverter2.INSTANCE;
                            String dataJson = statusData.toString();
                            Intrinsics.checkNotNullExpressionValue(dataJson, "data.toString()");
                            // Round-trips the data object through its JSON text so GsonConverter2
                            // can map it onto UserApplicationStatus. Any parse error leaves
                            // userApplicationStatus null and skips both updates.
                            userApplicationStatus = (UserApplicationStatus) gsonConverter2.fromJson(dataJson, UserApplicationStatus.class);
                        } catch (Throwable th) {
                            Logger.w(TAG, "received 219 message, but cannot parse push message data to UserApplicationStatus ", th);
                        }
                        if (userApplicationStatus != null) {
                            UserApplicationStatusType statusType = userApplicationStatus.getStatusType();
                            UserApplicationStatusType userApplicationStatusType = UserApplicationStatusType.Offline;
                            // Offline maps to friend status 2; every other status type, including
                            // a null one, maps to 1. For example, an Offline status for user "u1"
                            // with time_stamp 1000 calls updateFriendStatus("u1", 2, 1000).
                            int friendStatus = statusType == userApplicationStatusType ? 2 : 1;
                            DelayedTaskRunner controller = this.friendDataController;
                            if (controller != null) {
                                controller.updateFriendStatus(userId, friendStatus, timeStamp);
                            }
                            // Each update re-reads the field and skips itself if the field is null
                            // at that moment.
                            DelayedTaskRunner statusController = this.friendDataController;
                            if (statusController != null) {
                                statusController.updateApplicationStatus(userId, userApplicationStatus);
                            }
                        }
                    }
                }
            }
        }
    }

    private final void registerWsMsgListener() {
        // Called only from onUserLogin, right after a new controller is built.
        FrontierManager.inst().registerFrontierPush(this.wsChannelMsgListener);
    }

    /**
     * Gives the controller a provider that returns a copy of the registered callbacks, taken under
     * the set's lock. Iterating the copy cannot clash with concurrent registerCallback or
     * unregisterCallback calls. An empty set is logged as a warning but still returned as an empty
     * list.
     */
    private final void startDispatchApplyChange() {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            // Hands out a snapshot of the registered callbacks
            delayedTaskRunner.setApplyChangeProvider(() -> {
                List<LifecycleCallback> list;
                synchronized (this.callbacks) {
                    if (this.callbacks.isEmpty()) {
                        Logger.w(TAG, "startDispatchApplyChange,callbacks isEmpty.");
                    }
                    list = CollectionsKt.toList(this.callbacks);
                }
                return list;
            });
        }
    }

    /**
     * Same snapshot provider as startDispatchApplyChange, installed through
     * setFriendChangeProvider and without the empty-set warning.
     */
    private final void startDispatchFriendChange() {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            // Hands out a snapshot of the registered callbacks
            delayedTaskRunner.setFriendChangeProvider(() -> {
                List<LifecycleCallback> list;
                synchronized (this.callbacks) {
                    list = CollectionsKt.toList(this.callbacks);
                }
                return list;
            });
        }
    }

    private final void unregisterWsMsgListener() {
        // Uses the listener instance that registerWsMsgListener passed in. It runs on every
        // logout, even when no login registered it.
        FrontierManager.inst().unRegisterFrontierPush(this.wsChannelMsgListener);
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public MutableStateFlow<FriendApplyDetail> getApplyInfo() {
        return this.applyInfo;
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public StateFlow<Map<String, PicoProfile>> getBlockedFlow() {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner == null) {
            return null;
        }
        return delayedTaskRunner.getBlockedUsers();
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public List<PicoProfile> getBlockedUsers() {
        List<PicoProfile> list = null;
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            list = delayedTaskRunner.getBlockedUserList();
        }
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public FriendApplyDetail getFriendApplyInfo() {
        FriendApplyDetail friendApplyDetail;
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner == null) {
            friendApplyDetail = null;
        } else {
            friendApplyDetail = delayedTaskRunner.getFriendApplyInfo();
        }
        return friendApplyDetail == null ? new FriendApplyDetail() : friendApplyDetail;
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public StateFlow<Map<String, PicoProfile>> getFriendFlow() {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner == null) {
            return null;
        }
        return delayedTaskRunner.getFriends();
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public List<PicoProfile> getFriends() {
        List<PicoProfile> list = null;
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            list = delayedTaskRunner.getFriendList();
        }
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void getNewestFriendApplyInfo(Function1<? super FriendApplyDetail, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.requestApplyInfo("getNewestFriendApplyInfo", 0L, new FriendApplyInfoCallback(callBack, this));
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void getProfileByAccountIdFromServer(String uid, Function1<? super PicoProfile, Unit> callback) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(callback, "callback");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.fetchProfileFromServer(uid, callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public StateFlow<Map<String, PicoProfile>> getProfileFlow() {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner == null) {
            return null;
        }
        return delayedTaskRunner.getProfiles();
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public PicoProfile getProfileFromCache(String accountId) {
        PicoProfile picoProfile;
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            picoProfile = delayedTaskRunner.getCachedProfile(accountId);
        } else {
            picoProfile = null;
        }
        return picoProfile;
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public boolean isBlock(String uid) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Iterator<PicoProfile> it = getBlockedUsers().iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            if (Intrinsics.areEqual(it.next().getAccountId(), uid)) {
                return true;
            }
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public boolean isFriend(String uid) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Iterator<PicoProfile> it = getFriends().iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            if (Intrinsics.areEqual(it.next().getAccountId(), uid)) {
                return true;
            }
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void modifyProfileInfo(PicoProfile profile) {
        synchronized (this) {
            if (profile != null) {
                DelayedTaskRunner delayedTaskRunner = this.friendDataController;
                if (delayedTaskRunner != null) {
                    delayedTaskRunner.updateProfile(profile.getAccountId(), profile.getNickName(), profile.getAvatar(), profile.get_gender());
                }
            }
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void notifyFriendAdded(String accountId, LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.dispatchEvent(accountId, FriendEventType.Friend, callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void notifyFriendRemoved(String accountId, LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.dispatchEvent(accountId, FriendEventType.UnFriend, callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void notifyProfileUpdated(String accountId, LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.dispatchEvent(accountId, FriendEventType.ProfileUpdate, callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void notifyUserBlocked(String accountId, LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.dispatchEvent(accountId, FriendEventType.Block, callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void notifyUserUnblocked(String accountId, LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.dispatchEvent(accountId, FriendEventType.Unblock, callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void onAppViewShow() {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.runDelayed("app_view_showed", 500L, null);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void onUserLogin(Context context) {
        String userId;
        Intrinsics.checkNotNullParameter(context, "context");
        synchronized (this) {
            if (this.friendDataController == null) {
                // The controller is handed the application context, not the context passed in,
                // which may have a shorter lifetime.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                MutableStateFlow<FriendApplyDetail> applyInfo2 = getApplyInfo();
                IServiceLogin iServiceLogin = (IServiceLogin) ServiceManager.getService(IServiceLogin.class);
                userId = iServiceLogin.getUserId();
                this.friendDataController = new FriendDataControllerImpl(applicationContext, applyInfo2, userId);
                registerWsMsgListener();
                startDispatchFriendChange();
                startDispatchApplyChange();
                DelayedTaskRunner delayedTaskRunner = this.friendDataController;
                if (delayedTaskRunner != null) {
                    delayedTaskRunner.syncFriendDataFromServer(0L);
                }
                DelayedTaskRunner delayedTaskRunner2 = this.friendDataController;
                if (delayedTaskRunner2 != null) {
                    delayedTaskRunner2.runDelayed("user_login", 500L, null);
                }
            }
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void onUserLogout() {
        synchronized (this) {
            DelayedTaskRunner delayedTaskRunner = this.friendDataController;
            if (delayedTaskRunner != null) {
                delayedTaskRunner.release();
            }
            this.friendDataController = null;
            unregisterWsMsgListener();
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void registerCallback(LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        synchronized (this.callbacks) {
            this.callbacks.add(callback);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void submitSyncAndCacheAccountIds(List<String> accountIds) {
        Intrinsics.checkNotNullParameter(accountIds, "accountIds");
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.cacheAccountIds(accountIds);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void syncFriendDataFromServer(long delayMillis) {
        DelayedTaskRunner delayedTaskRunner = this.friendDataController;
        if (delayedTaskRunner != null) {
            delayedTaskRunner.syncFriendDataFromServer(delayMillis);
        }
    }

    @Override // com.quasavex.assistant.friend.service.IFriendService
    public void unregisterCallback(LifecycleCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        synchronized (this.callbacks) {
            this.callbacks.remove(callback);
        }
    }
}
