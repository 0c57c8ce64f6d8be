package com.quasavex.assistantphone.ui.dialog

import android.view.View
import android.widget.FrameLayout
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialogFragment
import com.quasavex.assistantphone.databinding.DialogFragmentEmptyShellForLegacyBinding
import com.quasavex.assistantphone.global.R

/**
 * An empty dialog fragment that hosts a legacy bottom sheet: subclasses open the sheet once the
 * empty view is bound, and dismiss this shell when the sheet goes away.
 */
abstract class LegacyBottomSheetShell :
    BaseDialogFragment<DialogFragmentEmptyShellForLegacyBinding>(R.layout.dialog_fragment_empty_shell_for_legacy) {

    override fun createViewBinding(view: View) = DialogFragmentEmptyShellForLegacyBinding(view as FrameLayout)
}
