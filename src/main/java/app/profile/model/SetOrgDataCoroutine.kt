/*
 * Replaces the organisation part of the profile page's UI state with the given name, id and tick
 * colour.
 */
package app.profile.model

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

/**
 * Stores the organisation data in the UI state.
 */
object SetOrgDataCoroutine {
    operator fun invoke(
        viewModel: PersonProfilePageViewModel,
        orgName: String,
        orgId: String,
        tickColor: String
    ) {
        // Copying the current state keeps every other field, and the assignment publishes one new
        // state value.
        viewModel.uiState.value = viewModel.getState().copy(
            orgState = PersonProfilePageViewModel.UiState.OrgState(
                orgName = orgName, orgId = orgId,
                tickColor = tickColor
            )
        )
    }
}
