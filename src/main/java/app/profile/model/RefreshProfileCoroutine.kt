package app.profile.model

import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

/**
 * Reloads the application status and the profile of the shown user and
 * notifies the friend service about the updated profile.
 */
object RefreshProfileCoroutine {
    suspend operator fun invoke(
        viewModel: PersonProfilePageViewModel
    ) {
        val userId = viewModel.getState().getUserId()
        val status = viewModel.fetchUserApplicationStatus(userId)
        // A null status keeps the previous one, and the profile is still fetched.
        status?.let {
            viewModel.uiState.value = viewModel.getState().copy(userApplicationStatus = it)
        }
        val profile = viewModel.fetchUserProfile(userId)
        // A null profile keeps the previous one and skips notifying the friend service.
        profile?.let {
            viewModel.uiState.value = viewModel.getState().copy(userProfile = it)
            ServiceManager.getService(IFriendService::class.java).notifyProfileUpdated(userId, null)
        }
    }
}
