package app.profile.model

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel.ViewEvent

/**
 * Emits the event that opens the friend management page for the shown profile.
 */
object ManageFriendPageCoroutine {
    suspend operator fun invoke(
        viewModel: PersonProfilePageViewModel
    ) {
        // Carries the profile held in state at emit time, not a freshly fetched one.
        viewModel.emitEvent(ViewEvent.ManageFriendPage(viewModel.getState().userProfile))
    }
}
