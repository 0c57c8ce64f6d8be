/*
 * Holds the state of a person's profile page and reports one-off outcomes to the screen. A call to
 * loadUser with a user ID fills the state: for the logged-in user it uses the cached or freshly
 * fetched login profile, and for anyone else it fetches the profile, growth data and application
 * status in parallel and merges them. Every update replaces uiState with a copy of the current
 * state, and ProfileReady or ProfileUnavailable goes out through a buffered channel read as
 * eventFlow. A user-event subscription opened at construction and cancelled in onCleared keeps the
 * shown profile and application status current.
 */
package com.quasavex.assistantphone.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forum.style.AppUtilsKt.getMainColor2
import app.profile.model.PersonalPageUseCase
import app.social.core.EventChannel
import app.social.core.FriendEvent
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.api.IRunModeService
import com.bytedance.picovr.apilayer.user.IPicoUserEventListener
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.bytedance.picovr.apilayer.user.PicoUserEvent
import com.bytedance.picovr.apilayer.user.Subscription
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistantphone.bean.forum.User
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The user service supplies the session and per-user data, while the use case is used only to
 * fetch growth data for other users.
 */
class PersonProfilePageViewModel(
        private val picoUserService: IPicoUserService,
        private val personalPageUseCase: PersonalPageUseCase) : ViewModel() {

    init {
        Logger.i("PersonProfilePageViewModel", "onCreate ${this.hashCode()}")
    }


    /**
     * Starts with only myProfile set, from the login profile, which may be null; every writer
     * below replaces the whole value with a copy of getState().
     */
    val uiState = MutableStateFlow(UiState(myProfile = picoUserService.loginProfile))

    /**
     * BUFFERED capacity lets emitEvent queue events without suspending until the buffer fills, and
     * receiveAsFlow hands each event to just one collector.
     */
    private val eventChannel = Channel<ViewEvent>(Channel.BUFFERED)

    val eventFlow = eventChannel.receiveAsFlow()

    private val userEventSubscription: Subscription

    init {
        userEventSubscription = picoUserService.subscribeEvent(object : IPicoUserEventListener {
            override fun onEvent(event: PicoUserEvent) {
                Logger.d("PersonProfilePageViewModel", event.toString())
                when (event) {
                    is PicoUserEvent.OnUserProfileChanged -> {
                        // Only events for the user currently shown are applied, matched through
                        // getUserId, which falls back from the profile's accountId to the forum
                        // user ID.
                        if (event.uid == getState().getUserId()) {
                            uiState.value = getState().copy(userProfile =
                                (event.data).let { data ->
                                    if (data.relationInfo == null) {
                                        // 更新的资料不带关系信息时，保留已有的关系信息
                                        data.copy(relationInfo = getState().userProfile?.relationInfo)
                                    } else {
                                        data
                                    }
                                })
                        }
                    }
                    is PicoUserEvent.OnUserApplicationStatusChanged -> {
                        if (event.uid == getState().getUserId()) {
                            uiState.value = getState().copy(userApplicationStatus = event.data)
                        }
                    }
                }


            }
        })
    }

    /**
     * Suspends only while the channel buffer is full.
     */
    suspend fun emitEvent(event: ViewEvent) = eventChannel.send(event)

    suspend fun fetchUserApplicationStatus(userId: String): UserApplicationStatus? {
        return picoUserService.fetchUserApplicationStatus(userId).also {
            Logger.d("PersonProfilePageViewModel", "fetchUserApplicatoinStatus ${it != null}")
        }
    }

    suspend fun fetchUserProfile(userId: String): PicoProfile? {

        return picoUserService.fetchUserProfile(userId, AccountRequestOption()).also {
            Logger.d("PersonProfilePageViewModel", "fetchUserProfile ${it != null}")
        }
    }

    /**
     * Snapshot used by every read-copy-write of uiState in this class.
     */
    fun getState() = this.uiState.value

    fun loadUser(userId: String) {

        // Decides between reusing the logged-in session and fetching another user's data.
        val isSelf = userId == picoUserService.loginUserId
        if (isSelf) {
            //是自己
            val loadJob = viewModelScope.launch {

                val profile = picoUserService.loginProfile
                if (profile != null) {
                    uiState.value =
                        getState().copy(myProfile = profile, userProfile = profile)
                } else {
                    // No cached login profile, so fetch it and write the result as is to both
                    // profile fields.
                    picoUserService.fetchLoginProfile().let {
                        uiState.value = getState().copy(myProfile = it, userProfile = it)

                    }
                }

                // A null status leaves the previous userApplicationStatus in place.
                picoUserService.fetchUserApplicationStatus(userId)?.let {

                    uiState.value = getState().copy(userApplicationStatus = it)
                }

            }

            // Launched separately, but this event waits for the profile load above to
            // finish.
            viewModelScope.launch {
                loadJob.join()
                // ProfileReady is sent on this path without checking whether the profile came back
                // null.
                emitEvent(ViewEvent.ProfileReady)
            }

        } else {
            //不是自己
            viewModelScope.launch {
                // The three requests run concurrently, so awaiting them in a fixed order still
                // takes only as long as the slowest one.
                val profile = async { fetchUserProfile(userId) }
                val growth = async { personalPageUseCase.fetchUserGrowth(userId) }
                val status = async { fetchUserApplicationStatus(userId) }

                val growthData = growth.await()
                val userProfile = profile.await()
                val applicationStatus = status.await()

                // The page is shown only when growth data exists and gives a profile or a forum
                // user. For example, growth data with a user and a null profile still passes, and
                // getDisplayName then falls back to the forum name. Otherwise ProfileUnavailable
                // is sent and the state stays unchanged.
                if (growthData != null && (userProfile != null || growthData.user != null)) {
                    // Only the first org of the first role is used, and a missing org gives empty
                    // name and ID.
                    val org = growthData.userOrgRole?.roles?.firstOrNull()?.orgs?.firstOrNull()
                    val orgName = org?.name ?: ""
                    val orgId = org?.orgId ?: ""
                    // A null colour from getMainColor2 becomes an empty string.
                    val tickColor = getMainColor2(growthData.userOrgRole) ?: ""
                    uiState.value = getState().copy(
                        userProfile = userProfile,
                        orgState = UiState.OrgState(orgName, orgId, tickColor),
                        forumUser = growthData.user,
                        userApplicationStatus = applicationStatus
                    )
                    emitEvent(ViewEvent.ProfileReady)
                } else {

                    emitEvent(ViewEvent.ProfileUnavailable)
                }
            }

            viewModelScope.launch {
                // 等待该用户的好友删除事件
                EventChannel.events.first { (it as? FriendEvent.FriendRemoved)?.uid == userId }
            }
        }

        // Runs at once on both paths, before the launched coroutines above have loaded anything.
        ServiceManager.getService(IFriendService::class.java).notifyProfileUpdated(userId, null)
    }


    override fun onCleared() {
        super.onCleared()
        // Stops user events from updating this ViewModel once it is cleared.
        userEventSubscription.cancel()
    }


    data class UiState(
            val myProfile: PicoProfile? = null,
            val userProfile: PicoProfile? = null,
            val orgState: OrgState = OrgState(),
            val forumUser: User? = null,
            val userApplicationStatus: UserApplicationStatus? = null,
    ) {
        data class OrgState(
                val orgName: String = "",
                val orgId: String = "",
                val tickColor: String = "",
        )

        /**
         * True only when a logged-in profile exists and its accountId matches the shown profile's.
         */
        fun isSelf() = myProfile != null && myProfile.accountId == userProfile?.accountId

        /**
         * Falls back from the profile nickname to the forum user's name, then to an empty string.
         */
        fun getDisplayName() = (userProfile?.nickName ?: (forumUser?.name ?: ""))
        fun getRemark() = (userProfile?.remark ?: "")
        fun getUserId() = (userProfile?.accountId ?: (forumUser?.userId ?: ""))

        /**
         * A user never counts as blocked on their own page. Otherwise only a block flag of true
         * counts, so a missing relationInfo reads as not blocked.
         */
        fun isBlocked() = if (isSelf()) false else (userProfile?.relationInfo?.block == true)

        /**
         * Compares the org ID with one of two fixed IDs, picked by the run mode service's isBOE
         * flag on each call.
         */
        fun isBoeOrg() = orgState.orgId == (ServiceManager.getService(
            IRunModeService::class.java
        ).let { if (it.isBOE()) "7176088582359105580" else "7122332503800545311" })
    }


    /**
     * One-off signals for the screen, delivered through eventChannel. Only ProfileReady and
     * ProfileUnavailable are sent in this class; the others can be sent through emitEvent.
     */
    sealed class ViewEvent {
        object ProfileUnavailable : ViewEvent()
        data class RequestAddFriend(val profile: PicoProfile?) : ViewEvent()
        data class ShowReportDialog(val userId: String, val isBlockByMe: Boolean) : ViewEvent()
        data class ManageFriendPage(val profile: PicoProfile?) : ViewEvent()
        data class GoChat(val userId: String) : ViewEvent()
        object DismissEvent : ViewEvent()
        object ProfileReady : ViewEvent()
    }
}
