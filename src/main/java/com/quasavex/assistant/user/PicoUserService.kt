/*
 * Keeps the logged-in user's profile and tells subscribed listeners about login, logout and
 * profile changes. Login state is held by the IUserStateManager taken from ServiceManager. onLogin
 * then fetches the profile through the friend API in the process lifecycle scope, stores it and
 * dispatches a login event. onUserInfoChange patches the stored profile from UserSession's local
 * user info, or falls back to a full login fetch when no profile or no local info is held.
 * Listeners sit in a copy-on-write set that subscribeEvent fills and the returned Subscription
 * empties.
 */
package com.quasavex.assistant.user

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.user.IPicoUserEventListener
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.bytedance.picovr.apilayer.user.PicoUserEvent
import com.bytedance.picovr.apilayer.user.Subscription
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser
import com.quasavex.app.fundation.service.interfaces.IUserStateManager
import com.quasavex.assistant.friend.network.AccountDataWrapper
import com.quasavex.assistant.friend.network.AccountRequestBody
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistant.friend.network.UserApplicationStatusRequestBody
import com.quasavex.assistant.friend.network.UserApplicationStatusResponse
import com.quasavex.assistant.friend.service.IFriendService
import framework.app.common.network.service.api.FriendApiProvider
import app.bootstrap.UserSession
import app.network.api.ApiServiceFactory
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

class PicoUserService : IPicoUserService {

    /**
     * Volatile so that a profile written by the coroutine in onLogin is visible to callers of
     * getLoginProfile on other threads.
     */
    @Volatile
    private var _profile: PicoProfile? = null
    private val stateManager: IUserStateManager
    private val friendApiService: FriendApiService = FriendApiProvider.create()
    /**
     * Iteration works on a snapshot, so a listener may cancel its Subscription inside onEvent
     * without breaking the dispatch loop. Adding the same listener twice keeps one entry.
     */
    private val _setOfListener: MutableSet<IPicoUserEventListener> = CopyOnWriteArraySet()

    init {
        // The cast throws if ServiceManager returns null or another type, so construction fails
        // when no IUserStateManager is registered.
        stateManager = ServiceManager.getService(IUserStateManager::class.java) as IUserStateManager
    }

    val userId: String
        get() = stateManager.userId

    override fun getLoginUserId(): String {
        return stateManager.userId
    }

    /**
     * Prefers the fetched profile. Otherwise it builds a temporary profile from local info on
     * every call without storing it, so a later fetch replaces it. With neither a fetched profile
     * nor local info, it returns null.
     */
    override fun getLoginProfile(): PicoProfile? {
        val p = _profile
        if (p == null) {
            // Build a temporary profile from the locally cached user info
            val userInfoBean = UserSession.SingletonHolder.instance.userInfo
            return if (userInfoBean != null) {
                Logger.i(TAG, "getLoginProfile from local:$userId")
                PicoProfile(
                    userId,
                    "",
                    userInfoBean.username,
                    null,
                    userInfoBean.avatar,
                    UserSession.SingletonHolder.instance.genderToInt(userInfoBean.gender),
                    "",
                    2,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            } else {
                p
            }
        }
        return p
    }

    override suspend fun fetchLoginProfile(): PicoProfile? {
        // The id comes from UserSession, not from stateManager. A failed fetch stores null and
        // clears any profile held before.
        val userId = UserSession.getUserId()
        val response = fetchUserProfile(userId, AccountRequestOption())
        _profile = response
        return _profile
    }

    /**
     * Sends only login events. The profile and status notifiers loop over the set themselves.
     */
    private fun dispatchEvent(event: PicoUserEvent.LoginEvent) {
        Logger.i(TAG, "dispatchEvent ${_setOfListener.size}")
        if (_setOfListener.isNotEmpty()) {
            for (listener in _setOfListener) {
                listener.onEvent(event)
            }
        }
    }

    override fun notifyUserProfileChanged(uid: String, profile: PicoProfile) {
        if (_setOfListener.isNotEmpty()) {
            val event = PicoUserEvent.OnUserProfileChanged(uid, profile)
            for (listener in _setOfListener) {
                listener.onEvent(event)
            }
        }
    }


    override fun notifyUserApplicationStatusChanged(
        uid: String,
        userApplicationStatus: UserApplicationStatus
    ) {
        if (_setOfListener.isNotEmpty()) {
            val event =
                PicoUserEvent.OnUserApplicationStatusChanged(uid, userApplicationStatus)
            for (listener in _setOfListener) {
                listener.onEvent(event)
            }
        }
    }

    override suspend fun fetchUserProfile(
        userId: String,
        option: AccountRequestOption
    ): PicoProfile? {
        // Any failure, whether in the request or in the cast, is logged and becomes null, so
        // callers never see an exception from here.
        val response: BaseBeanPicoUser<*>? = try {
            ApiServiceFactory.await(
                friendApiService.loadAccountInfo(
                    AccountRequestBody(
                        listOf(userId),
                        option
                    )
                )
            ) as BaseBeanPicoUser<*>?
        } catch (e: Throwable) {
            Logger.e(TAG, "fetchUserProfile error: $e")
            null
        }
        Logger.d(TAG, "fetchUserProfile $response")
        // The cast can check only BaseBeanPicoUser, not its type argument. Only the first list entry is
        // used, and an empty or missing list gives null.
        return (response as? BaseBeanPicoUser<AccountDataWrapper.Data?>)?.data
            ?.list?.firstOrNull()
    }

    /**
     * Follows the same pattern as fetchUserProfile: errors become null, and only the first list
     * entry is returned.
     */
    override suspend fun fetchUserApplicationStatus(userId: String): UserApplicationStatus? {
        Logger.i(TAG, "fetchUserApplicaionStatus $userId")
        val response: BaseBeanPicoUser<*>? = try {
            ApiServiceFactory.await(
                friendApiService.fetchUserApplicationStatus(
                    UserApplicationStatusRequestBody(
                        listOf(userId)
                    )
                )
            ) as BaseBeanPicoUser<*>?
        } catch (e: Throwable) {
            Logger.e(TAG, "fetchUserApplicaionStatus error: $e")
            null
        }
        return (response as? BaseBeanPicoUser<UserApplicationStatusResponse.Data?>)?.data
            ?.list?.firstOrNull()
    }

    override fun onLogin(userId: String) {
        // stateManager is updated at once. The profile fetch and the login event follow later in
        // the coroutine, and the event carries a null profile if the fetch failed.
        stateManager.onLogin(userId)
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val profile = fetchLoginProfile()
            _profile = profile
            dispatchEvent(PicoUserEvent.LoginEvent(true, userId, profile))
            Logger.d(TAG, "onLogin Get profile $profile")
        }
    }

    /**
     * Runs synchronously. The profile is cleared before listeners are told, so a listener that
     * calls getLoginProfile gets the local fallback or null.
     */
    override fun onLogout() {
        stateManager.onLogout()
        _profile = null
        dispatchEvent(PicoUserEvent.LoginEvent(false, ""))
    }

    override fun onUserInfoChange(changeType: Int) {
        Logger.i(TAG, "onUserInfoChange $changeType")

        // With no stored profile there is nothing to patch, so the else branch runs a full login
        // fetch instead.
        if (_profile != null) {
            val userInfoBean = UserSession.SingletonHolder.instance.userInfo
            if (userInfoBean == null) {
                Logger.w(TAG, "userInfoBean is null.")
                // Without local info the fields can't be copied, so the profile is fetched again
                // from the server.
                onLogin(UserSession.getUserId())
                return
            }
            // 1: avatar, 2: nickname, 3: gender
            _profile = when (changeType) {
                2 -> {
                    _profile?.copy(nikeName = userInfoBean.username)
                }

                1 -> {
                    _profile?.copy(avatar = userInfoBean.avatar)
                }

                3 -> {
                    _profile?.copy(gender = UserSession.SingletonHolder.instance.genderToInt(userInfoBean.gender))
                }

                else -> _profile
            }
            Logger.d(TAG, "_profile ${_profile}")
            // The friend service is optional, and this step is skipped when it is not registered.
            ServiceManager.getService(IFriendService::class.java)?.modifyProfileInfo(_profile)
            _profile?.let {
                notifyUserProfileChanged(it.accountId, it)
            }
            // Listeners receive two events for one change: a profile-changed event and a login
            // event, both carrying the patched profile.
            dispatchEvent(PicoUserEvent.LoginEvent(true, UserSession.getUserId(), _profile))
        } else {
            onLogin(UserSession.getUserId())
        }
    }

    override fun subscribeEvent(listener: IPicoUserEventListener): Subscription {
        Logger.d(TAG, "subscribeUserEvent $listener")
        _setOfListener.add(listener)
        // Each call returns a new Subscription bound to this listener. Cancelling it twice is
        // harmless, because removal from the set simply does nothing the second time.
        return object : Subscription {
            override fun cancel() {
                removeListener(listener)
            }
        }
    }

    /**
     * Public, so a caller can also remove a listener directly without keeping its Subscription.
     */
    fun removeListener(listener: IPicoUserEventListener) {
        _setOfListener.remove(listener)
    }

    companion object {
        private const val TAG = "PicoUserService"
    }
}
