package app.shared.common.friend.data.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistant.friend.model.FriendApplyDetail
import hybrid.callback.LifecycleCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The friend data of one signed-in user. Profiles are cached by account id; friends and blocked
 * users are the cached profiles that friend events put on either list. Delayed work runs on the
 * main looper and is dropped by release().
 */
class FriendDataControllerImpl(
    private val context: Context,
    private val applyInfo: MutableStateFlow<FriendApplyDetail>,
    private val userId: String?
) : DelayedTaskRunner {

    private val friendFlow = MutableStateFlow<Map<String, PicoProfile>>(emptyMap())
    private val blockedFlow = MutableStateFlow<Map<String, PicoProfile>>(emptyMap())
    private val profileFlow = MutableStateFlow<Map<String, PicoProfile>>(emptyMap())
    private val pendingAccountIds = LinkedHashSet<String>()
    private val handler = Handler(Looper.getMainLooper())
    private var friendChangeProvider: (() -> List<LifecycleCallback>)? = null
    private var applyChangeProvider: (() -> List<LifecycleCallback>)? = null
    @Volatile
    private var released = false

    override fun getFriends(): StateFlow<Map<String, PicoProfile>> = friendFlow

    override fun getBlockedUsers(): StateFlow<Map<String, PicoProfile>> = blockedFlow

    override fun getProfiles(): StateFlow<Map<String, PicoProfile>> = profileFlow

    override fun getFriendList(): List<PicoProfile> = friendFlow.value.values.toList()

    override fun getBlockedUserList(): List<PicoProfile> = blockedFlow.value.values.toList()

    override fun getCachedProfile(accountId: String): PicoProfile? = profileFlow.value[accountId]

    override fun getFriendApplyInfo(): FriendApplyDetail = applyInfo.value

    override fun requestApplyInfo(reason: String, delayMillis: Long, callback: (() -> Unit)?) {
        schedule(delayMillis) {
            Logger.i(TAG, "requestApplyInfo: $reason")
            applyChangeProvider?.invoke()?.forEach { it.onHide() }
            callback?.invoke()
        }
    }

    override fun syncFriendDataFromServer(delayMillis: Long) {
        schedule(delayMillis) {
            Logger.i(TAG, "syncFriendDataFromServer for $userId, ${friendFlow.value.size} friends")
        }
    }

    override fun runDelayed(key: String, delayMillis: Long, callback: (() -> Unit)?) {
        syncFriendDataFromServer(delayMillis)
        requestApplyInfo(key, delayMillis, callback)
    }

    override fun fetchProfileFromServer(accountId: String, callback: (PicoProfile?) -> Unit) {
        callback(getCachedProfile(accountId))
    }

    override fun cacheAccountIds(accountIds: List<String>) {
        synchronized(pendingAccountIds) {
            pendingAccountIds.addAll(accountIds.filter { it !in profileFlow.value })
        }
    }

    /** A null field keeps the cached value; an unknown account gets a new profile. */
    override fun updateProfile(accountId: String, nickName: String?, avatar: String?, gender: Int?) {
        val old = getCachedProfile(accountId)
        val profile = old?.copy(
            nikeName = nickName ?: old.nikeName,
            avatar = avatar ?: old.avatar,
            gender = gender ?: old.gender
        ) ?: PicoProfile(accountId, null, nickName, null, avatar, gender, null, null, null, null, null, null, null)
        putProfile(profile)
    }

    override fun updateFriendStatus(accountId: String, status: Int, timeStamp: Long) {
        val old = getCachedProfile(accountId) ?: return
        putProfile(old.copy(status = status, lastOnlineInSeconds = timeStamp))
    }

    override fun updateApplicationStatus(accountId: String, status: UserApplicationStatus?) {
        val old = getCachedProfile(accountId) ?: return
        putProfile(old.copy(applicationStatus = status))
    }

    /**
     * The caller's callback hears onShow before the change and onHide after it; the registered
     * friend-change callbacks hear onHide once it is applied.
     */
    override fun dispatchEvent(accountId: String, type: FriendEventType, callback: LifecycleCallback?) {
        callback?.onShow()
        val profile = getCachedProfile(accountId)
            ?: PicoProfile(accountId, null, null, null, null, null, null, null, null, null, null, null, null)
                .also { profileFlow.value = profileFlow.value + (accountId to it) }
        when (type) {
            FriendEventType.Friend -> friendFlow.value = friendFlow.value + (accountId to profile)
            FriendEventType.UnFriend -> friendFlow.value = friendFlow.value - accountId
            FriendEventType.Block -> blockedFlow.value = blockedFlow.value + (accountId to profile)
            FriendEventType.Unblock -> blockedFlow.value = blockedFlow.value - accountId
            FriendEventType.ProfileUpdate -> putProfile(profile)
        }
        Logger.i(TAG, "dispatchEvent $type $accountId")
        friendChangeProvider?.invoke()?.forEach { it.onHide() }
        callback?.onHide()
    }

    override fun setFriendChangeProvider(provider: () -> List<LifecycleCallback>) {
        friendChangeProvider = provider
    }

    override fun setApplyChangeProvider(provider: () -> List<LifecycleCallback>) {
        applyChangeProvider = provider
    }

    override fun release() {
        released = true
        handler.removeCallbacksAndMessages(null)
        friendChangeProvider = null
        applyChangeProvider = null
    }

    /** A profile on either list is replaced there too. */
    private fun putProfile(profile: PicoProfile) {
        val id = profile.accountId
        profileFlow.value = profileFlow.value + (id to profile)
        if (id in friendFlow.value) friendFlow.value = friendFlow.value + (id to profile)
        if (id in blockedFlow.value) blockedFlow.value = blockedFlow.value + (id to profile)
    }

    private fun schedule(delayMillis: Long, task: () -> Unit) {
        if (released) return
        if (delayMillis <= 0L) task() else handler.postDelayed({ if (!released) task() }, delayMillis)
    }

    companion object {
        private const val TAG = "FriendDataController"
    }
}
