package app.profile.model

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel.ViewEvent

/**
 * Emits the event sent when the own share code is requested.
 */
object ShowMyShareCodeCoroutine {
    suspend operator fun invoke(
        viewModel: PersonProfilePageViewModel
    ) {
        // Emits DismissEvent; no share-code data is attached to the event.
        viewModel.emitEvent(ViewEvent.DismissEvent)
    }
}
