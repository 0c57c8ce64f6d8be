/*
 * Shows the overflow menu sheet for a person's profile, with report, block or unblock, and cancel
 * entries. The block entry's label comes from an "isBlockByMe" argument, and that entry is left
 * out unless the login service reports a signed-in user. Clicks go to MoreMenuItemAction, which
 * receives all three button objects and this fragment, and dismissal goes to
 * DismissMoreMenuAction. As in the confirm dialog, the view model is activity-scoped and the
 * friend-API use case is built lazily.
 */
package com.quasavex.assistantphone.ui.dialog

import androidx.fragment.app.viewModels
import app.bootstrap.AppUtils2
import app.network.api.ApiInvoker
import app.network.api.ApiRegistry
import app.network.api.ApiServiceFactory
import app.profile.model.PersonalPageUseCase
import app.profile.ui.dialog.DismissMoreMenuAction
import app.profile.ui.dialog.MoreMenuItemAction
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.design.view.buttons.Size
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.databinding.DialogFragmentEmptyShellForLegacyBinding
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class PersonProfileMoreMenuDialog : LegacyBottomSheetShell() {

    /**
     * Looked up once, when the fragment instance is constructed, rather than on each use.
     */
    private val uriService : IUriService = ServiceManager.getService(
        IUriService::class.java
    )

    val viewModel by viewModels<PersonProfilePageViewModel>(ownerProducer = {
        requireActivity()
    })

    // Use case built from the BBS service and the registered friend API
    val repository by lazy {
        AppUtils2.createBbsService().let {
            // A missing definition throws here on first access of the repository, not at fragment
            // creation.
            val api = ApiRegistry.findApiDefine(FriendApiService::class.java)
                ?: throw IllegalArgumentException("no api defined for ${FriendApiService::class.java}")
            PersonalPageUseCase(it, ApiInvoker(ApiServiceFactory.createService(api)))
        }
    }

    override fun onViewBindingCreated(viewBinding: DialogFragmentEmptyShellForLegacyBinding) {

        val reportButton = DialogButtonData(
            getString(R.string.forum_toolbar_menu_title_report),
            DialogTheme.Light
        )
        // A null bundle or an absent key both give false, so the label falls back to the block
        // text; only an explicit true shows the remove text.
        val isBlockByMe = arguments?.getBoolean("isBlockByMe") == true
        val blockButton = DialogButtonData(
            getString(if (isBlockByMe)
                R.string.forum_toolbar_menu_blacklist_popup_title_remove
            else
                R.string.forum_toolbar_menu_title_blacklist
            ),
            DialogTheme.Light
        )
        // Only the cancel entry passes Size.Higher.
        val cancelButton = DialogButtonData(
            getString(R.string.forum_toolbar_menu_title_cancel),
            DialogTheme.Light,
            Size.Higher
        )
        // When the user is logged out the list is [report, cancel], so cancel sits at index 1
        // instead of 2 and an index alone does not identify the same button in both cases.
        val buttons = if (ServiceManager.getService(IServiceLogin::class.java).isUserLogin()) {
            listOf(reportButton, blockButton, cancelButton)
        } else {
            listOf(reportButton, cancelButton)
        }

        // The action receives the same button instances that are in the list, so a clicked
        // button's data can be compared against them.
        DialogHelper.showBottomSheet(
            requireActivity(),
            buttons = buttons,
            onDismiss = DismissMoreMenuAction(this) as () -> Unit,
            onButtonClick = MoreMenuItemAction(reportButton, this, blockButton, cancelButton) as (Int, DialogButtonData) -> Unit
        )
    }
}
