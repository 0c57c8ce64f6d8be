/*
 * Blocks the uid from the dialog's arguments through the fragment's repository, reports the result
 * by toast, then confirms and closes the dialog.
 */
package app.profile.ui.dialog

import androidx.lifecycle.viewModelScope

import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment

import app.network.api.ApiResult
import app.profile.model.RefreshProfileCoroutine

import kotlinx.coroutines.launch

/**
 * Blocks the user from the fragment's arguments, reloads the profile on success
 * and closes the dialog afterwards.
 */
object ConfirmBlockUserCoroutine {
    suspend operator fun invoke(
        fragment: ConfirmBlockUserDialogFragment
    ) {
        val uid = fragment.arguments?.getString("uid") ?: ""
        when (val result = fragment.repository.blockUser(uid)) {
            is ApiResult.Success<*> -> {
                val viewModel = fragment.viewModel
                // The reload is launched rather than awaited, so it runs in the view model's scope
                // and can outlive this dialog.
                viewModel.viewModelScope.launch { RefreshProfileCoroutine(viewModel) }
                // The toast is skipped when the fragment is detached, since getString needs a
                // context.
                if (fragment.context != null) {
                    GlobalUIManager.showToast(fragment.getString(R.string.forum_toolbar_menu_blacklist_toast_add_success))
                }
            }

            is ApiResult.Failure<*> -> {
                if (fragment.context != null) {
                    GlobalUIManager.showToast(fragment.getString(R.string.connect_unknown_error_toast))
                }
            }
        }
        // This is reached after either outcome, so the confirm callback fires even if blocking
        // failed.
        fragment.onConfirm()
        fragment.dismissAllowingStateLoss()
    }
}
