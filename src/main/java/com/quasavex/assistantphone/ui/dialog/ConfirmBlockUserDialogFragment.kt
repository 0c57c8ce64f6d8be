/*
 * Shows a two-button bottom sheet that asks the user to confirm blocking someone, once the legacy
 * shell's view binding is ready. DialogHelper draws the sheet on the host activity. Dismissal is
 * handed to DismissConfirmAction and button clicks to ConfirmBlockAction, and both are constructed
 * with this fragment. The fragment also exposes assignable confirm and cancel callbacks, shares an
 * activity-scoped view model and lazily builds a friend-API use case.
 */
package com.quasavex.assistantphone.ui.dialog

import androidx.fragment.app.viewModels
import app.bootstrap.AppUtils2
import app.network.api.ApiInvoker
import app.network.api.ApiRegistry
import app.network.api.ApiServiceFactory
import app.profile.model.PersonalPageUseCase
import app.profile.ui.dialog.ConfirmBlockAction
import app.profile.ui.dialog.DismissConfirmAction
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.databinding.DialogFragmentEmptyShellForLegacyBinding
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class ConfirmBlockUserDialogFragment : LegacyBottomSheetShell() {

    /**
     * Using the activity as owner gives any fragment of that activity that does the same one
     * shared instance; requireActivity throws if this is read while detached.
     */
    val viewModel by viewModels<PersonProfilePageViewModel>(ownerProducer = {
        requireActivity()
    })

    @JvmField
    var onConfirm: () -> Unit = {}

    @JvmField
    var onCancel: () -> Unit = {}

    // Use case built from the BBS service and the registered friend API
    val repository by lazy {
        AppUtils2.createBbsService().let {
            // Evaluated only on first access; if no definition is registered, that first access
            // throws instead of yielding null.
            val api = ApiRegistry.findApiDefine(FriendApiService::class.java)
                ?: throw IllegalArgumentException("no api defined for ${FriendApiService::class.java}")
            PersonalPageUseCase(it, ApiInvoker(ApiServiceFactory.createService(api)))
        }
    }

    override fun onViewBindingCreated(viewBinding: DialogFragmentEmptyShellForLegacyBinding) {
        // Order fixes the click index: 0 is the red block confirmation, 1 is cancel.
        DialogHelper.showBottomSheet(
            requireActivity(),
            subtitle = getString(R.string.forum_toolbar_menu_blacklist_popup_content_non_friends_add),
            buttons = listOf(
                DialogButtonData(
                    getString(R.string.forum_toolbar_menu_blacklist_popup_title_add),
                    DialogTheme.RedLight
                ),
                DialogButtonData(
                    getString(R.string.forum_toolbar_menu_delete_popup_cancel),
                    DialogTheme.Light
                )
            ),
            onDismiss = DismissConfirmAction(this) as () -> Unit,
            onButtonClick = ConfirmBlockAction(this) as (Int, DialogButtonData) -> Unit
        )
    }

}
