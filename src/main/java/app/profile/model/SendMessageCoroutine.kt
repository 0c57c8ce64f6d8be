package app.profile.model

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel.ViewEvent

/**
 * Emits the event that opens the chat with the shown user.
 */
object SendMessageCoroutine {
    suspend operator fun invoke(
        viewModel: PersonProfilePageViewModel
    ) {
        // Carries only the user id from state, not the profile.
        viewModel.emitEvent(ViewEvent.GoChat(viewModel.getState().getUserId()))
    }
}
