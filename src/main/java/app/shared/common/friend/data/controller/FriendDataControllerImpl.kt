package app.shared.common.friend.data.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.bytedance.retrofit2.Call
import com.quasavex.assistant.friend.model.FriendApplyDetail
import com.quasavex.assistant.friend.network.AccountRequestBody
import com.quasavex.assistant.friend.network.ApplicationListRequestBody
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistant.friend.network.FriendBlockDataWrapper
import com.quasavex.assistant.friend.network.FriendListRequestBody
import com.quasavex.assistant.friend.network.PageBody
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser
import framework.app.common.network.service.api.FriendApiProvider
import hybrid.callback.LifecycleCallback
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The friend data of one signed-in user. Profiles are cached by account id; friends, blocked users
 * and friend applications come from the friend server, and friend events change the lists between
 * syncs. Delayed work runs on the main looper and is dropped by release(); requests run on one
 * worker thread and their answers are applied on the main looper.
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
    private val worker = Executors.newSingleThreadExecutor()
    private val api: FriendApiService by lazy { FriendApiProvider.create() }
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
            request({ call { it.loadApplicationList(ApplicationListRequestBody()) } }) { data ->
                if (data != null) {
                    applyInfo.value = FriendApplyDetail(data.list.orEmpty(), data.unread_count ?: 0, data.count ?: 0)
                }
                applyChangeProvider?.invoke()?.forEach { it.onHide() }
                callback?.invoke()
            }
        }
    }

    /** Friends and blocked users are replaced by the server's lists, all pages of each. */
    override fun syncFriendDataFromServer(delayMillis: Long) {
        schedule(delayMillis) {
            Logger.i(TAG, "syncFriendDataFromServer for $userId")
            request({
                val friends = pages { next ->
                    call { it.loadFriendList(FriendListRequestBody(next, 0, true, 50)) }
                        ?.let { Triple(it.list.orEmpty(), it.hasMore, it.nextId) }
                }
                val blocked = pages { next ->
                    call { it.loadBlockList(PageBody(next)) }
                        ?.let { Triple(it.list.orEmpty().map(::blockedProfile), it.hasMore, it.nextId) }
                }
                friends to blocked
            }) { (friends, blocked) ->
                friends?.let { friendFlow.value = it.associateBy { p -> p.accountId } }
                blocked?.let { blockedFlow.value = it.associateBy { p -> p.accountId } }
                profileFlow.value = profileFlow.value + friendFlow.value + blockedFlow.value
                Logger.i(TAG, "synced ${friendFlow.value.size} friends, ${blockedFlow.value.size} blocked")
                friendChangeProvider?.invoke()?.forEach { it.onHide() }
            }
        }
    }

    override fun runDelayed(key: String, delayMillis: Long, callback: (() -> Unit)?) {
        syncFriendDataFromServer(delayMillis)
        requestApplyInfo(key, delayMillis, callback)
    }

    /** The server's profile is cached and handed on; on failure the callback gets null. */
    override fun fetchProfileFromServer(accountId: String, callback: (PicoProfile?) -> Unit) {
        request({
            call { it.loadAccountInfo(AccountRequestBody(listOf(accountId), AccountRequestOption())) }?.list?.firstOrNull()
        }) { profile ->
            profile?.let(::putProfile)
            callback(profile)
        }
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
        worker.shutdown()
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

    /** Runs work on the worker thread and hands its result to done on the main looper. */
    private fun <T> request(work: () -> T, done: (T) -> Unit) {
        if (released) return
        worker.execute {
            val result = work()
            handler.post { if (!released) done(result) }
        }
    }

    /** The data of a successful answer; null when the call fails or the server refuses it. */
    private fun <D> call(request: (FriendApiService) -> Call<BaseBeanPicoUser<D>>): D? = try {
        request(api).execute().body()?.takeIf { it.isSuccess() }?.data
    } catch (e: Exception) {
        Logger.e(TAG, "friend request failed: $e")
        null
    }

    /** Every page of a list from next id 0 on (page gives items, has more, next id); null when a page fails. */
    private fun <T> pages(page: (Long) -> Triple<List<T>, Boolean, Long>?): List<T>? {
        val all = ArrayList<T>()
        var next = 0L
        do {
            val (items, hasMore, nextId) = page(next) ?: return null
            all += items
            next = nextId
        } while (hasMore && items.isNotEmpty())
        return all
    }

    /** A blocked user's account, under the id the block names. */
    private fun blockedProfile(user: FriendBlockDataWrapper.BlockedUser): PicoProfile = user.account.let {
        PicoProfile(
            user.denyInfo.denyId, it.picoId, it.nickName, null, it.avatar, it.gender, it.intro, it.status,
            it.lastOnline, it.lastOnlineInSecond, user.denyInfo.fromAppId, null, null
        )
    }

    private fun schedule(delayMillis: Long, task: () -> Unit) {
        if (released) return
        if (delayMillis <= 0L) task() else handler.postDelayed({ if (!released) task() }, delayMillis)
    }

    companion object {
        private const val TAG = "FriendDataController"
    }
}
