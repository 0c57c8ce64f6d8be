/*
 * Shows a bottom-sheet form of BaseDialog. It binds its layout and arranges the title area
 * according to which of title and subtitle are non-blank. It stacks the buttons vertically in the
 * bottom part and pads that part above the navigation bar. onViewBindingCreated reads title,
 * subtitle and the buttons from the base class. onInsetsUpdate runs separately whenever insets
 * arrive and reaches the views through onViewBinding.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.databinding.DialogFragmentDesignBottomSheetDialogBinding
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog

class BottomSheetDialog : BaseDialog<DialogFragmentDesignBottomSheetDialogBinding>(
    R.layout.dialog_fragment_design_bottom_sheet_dialog
) {
    override val windowAnimRes: Int = R.style.PICO_Animation_BottomSheetDialog

    override fun createViewBinding(view: View): DialogFragmentDesignBottomSheetDialogBinding {
         return DialogFragmentDesignBottomSheetDialogBinding.bind(view)
    }

    override fun onInsetsUpdate(insets: WindowInsetsCompat) {
        super.onInsetsUpdate(insets)
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        onViewBinding {
            // Only a positive inset changes the padding, and it replaces the bottom padding rather
            // than adding to it. For example, an inset of 48 px sets the bottom padding to exactly
            // 48. An inset of 0 keeps the layout's own padding.
            if (navBarInsets.bottom > 0) {
                it.dialogBottomPart.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight, navBarInsets.bottom)
                }
            }
        }
    }

    override fun onViewBindingCreated(
        viewBinding: DialogFragmentDesignBottomSheetDialogBinding,
    ) {
        // 设置 弹窗顶部 View 的显示状态
        viewBinding.dialogTopPartScroller.visibility =
            if (title.isNotBlank() || subtitle.isNotBlank()) View.VISIBLE else View.GONE

        // Only the first matching branch runs, so when both texts are present the 53dp minimum
        // heights are never applied. When both are blank no branch runs.
        when {
            // 如果标题和副标题都有
            title.isNotBlank() && subtitle.isNotBlank() -> {
                // 把顶部内边距调到最小
                viewBinding.tvDialogSubtitle.apply {
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 8.dp
                    }
                }

                viewBinding.dialogTopPart.minimumHeight = 0
                viewBinding.tvDialogTitle.minimumHeight = 0
                viewBinding.tvDialogSubtitle.minimumHeight = 0
                // 让副标题居左
                viewBinding.tvDialogSubtitle.gravity = Gravity.START
            }

            // 有标题但是没有副标题的情况
            title.isNotBlank() -> {
                // 把顶部 View 高度撑开
                viewBinding.tvDialogTitle.minimumHeight = 53.dp
            }

            // 有副标题但是没有标题
            subtitle.isNotBlank() -> {
                // 把顶部 View 高度撑开
                viewBinding.tvDialogSubtitle.minimumHeight = 53.dp
                viewBinding.tvDialogSubtitle.gravity = Gravity.CENTER
            }
        }
        // Visibility and text are set after the when, whatever branch ran, so a blank text is
        // always hidden.
        viewBinding.tvDialogTitle.isVisible = title.isNotBlank()
        viewBinding.tvDialogSubtitle.isVisible = subtitle.isNotBlank()
        viewBinding.tvDialogTitle.text = title
        viewBinding.tvDialogSubtitle.text = subtitle
        // 构造弹窗底部, 按钮和选项区域内容
        viewBinding.dialogBottomPart.orientation = LinearLayout.VERTICAL
        // The orientation is set before buildButtons, so the buttons stack vertically as they are
        // added.
        buildButtons(viewBinding.dialogBottomPart)
        // 确保标题区的位置
        DialogHelper.ensureTitleAlign(viewBinding.tvDialogSubtitle)
    }

}
