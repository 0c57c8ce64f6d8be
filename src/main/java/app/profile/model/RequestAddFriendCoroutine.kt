package app.profile.model

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel.ViewEvent

/**
 * Emits the event that requests adding the shown profile as a friend.
 */
object RequestAddFriendCoroutine {
    suspend operator fun invoke(
        viewModel: PersonProfilePageViewModel
    ) {
        // Carries the profile held in state at emit time, not a freshly fetched one.
        viewModel.emitEvent(ViewEvent.RequestAddFriend(viewModel.getState().userProfile))
    }
}
