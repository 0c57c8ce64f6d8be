package app.profile.model

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel.ViewEvent

/**
 * Emits the event that shows the report dialog for the shown user.
 */
object ShowReportDialogCoroutine {
    suspend operator fun invoke(
        viewModel: PersonProfilePageViewModel
    ) {
        // The blocked flag is read from state at emit time and travels with the event.
        viewModel.emitEvent(
            ViewEvent.ShowReportDialog(
                userId = viewModel.getState().getUserId(),
                isBlockByMe = viewModel.getState().isBlocked()
            )
        )
    }
}
