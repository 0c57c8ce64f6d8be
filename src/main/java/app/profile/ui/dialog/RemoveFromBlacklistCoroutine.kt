/*
 * Removes the userId from the dialog's arguments from the blacklist through the fragment's
 * repository, reports the result by toast and closes the more-menu dialog.
 */
package app.profile.ui.dialog

import androidx.lifecycle.viewModelScope

import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog

import app.network.api.ApiResult
import app.profile.model.RefreshProfileCoroutine

import kotlinx.coroutines.launch

/**
 * Removes the user from the fragment's arguments from the blacklist, reloads the
 * profile on success and closes the dialog afterwards.
 */
object RemoveFromBlacklistCoroutine {
    suspend operator fun invoke(
        fragment: PersonProfileMoreMenuDialog
    ) {
        // The key here is "userId", unlike "uid" in the block dialog, and a missing value becomes
        // an empty string.
        val userId = fragment.arguments?.getString("userId") ?: ""
        when (val result = fragment.repository.unblockUser(userId)) {
            is ApiResult.Success<*> -> {
                val viewModel = fragment.viewModel
                // The reload is launched without being awaited, so the dismissal below does not
                // wait for it.
                viewModel.viewModelScope.launch { RefreshProfileCoroutine(viewModel) }
                if (fragment.context != null) {
                    GlobalUIManager.showToast(fragment.getString(R.string.forum_toolbar_menu_blacklist_toast_remove_success))
                }
            }

            is ApiResult.Failure<*> -> {
                if (fragment.context != null) {
                    GlobalUIManager.showToast(fragment.getString(R.string.connect_unknown_error_toast))
                }
            }
        }
        // The dialog is dismissed after either outcome, and unlike the block flow there is no
        // confirm callback.
        fragment.dismissAllowingStateLoss()
    }
}
