/*
 * Shows a centered confirmation dialog built on BaseDialog. It arranges the title area according
 * to which of title and subtitle are non-blank. It fills the bottom part with buttons laid out
 * vertically or horizontally according to buttonDirection, and sizes the frame by screen
 * orientation. The width rule runs once when the binding is created and again on every
 * configuration change, so the frame width follows rotation.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.databinding.DialogFragmentDesignCommonDialogBinding
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog

/**
 * 设计稿规范之确定对话框, 默认包括标题和内容区域, 下方用按钮决定确定逻辑
 */
class Dialog : BaseDialog<DialogFragmentDesignCommonDialogBinding>(
    R.layout.dialog_fragment_design_common_dialog
) {
    override val windowAnimRes: Int = R.style.PICO_Animation_Dialog_Default

    override fun createViewBinding(view: View): DialogFragmentDesignCommonDialogBinding {
        return DialogFragmentDesignCommonDialogBinding.bind(view)
    }

    override fun onViewBindingCreated(
        viewBinding: DialogFragmentDesignCommonDialogBinding,
    ) {
        // When both texts are present, the spacing tightens and the subtitle is left-aligned. When
        // only one is present, that view gets a 53dp minimum height. When neither is present, no
        // branch matches and the layout defaults stay, while both views are hidden below.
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
        viewBinding.tvDialogTitle.isVisible = title.isNotBlank()
        viewBinding.tvDialogSubtitle.isVisible = subtitle.isNotBlank()
        viewBinding.tvDialogTitle.text = title
        viewBinding.tvDialogSubtitle.text = subtitle
        // 构造弹窗底部, 按钮和选项区域内容
        viewBinding.dialogBottomPart.orientation =
            if (buttonDirection == 1) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        buildButtons(viewBinding.dialogBottomPart)
        // Both the title and the subtitle go through ensureTitleAlign here, whereas
        // BottomSheetDialog applies it only to the subtitle.
        DialogHelper.ensureTitleAlign(viewBinding.tvDialogSubtitle)
        DialogHelper.ensureTitleAlign(viewBinding.tvDialogTitle)
        adjustMaxWidthByOrientation(viewBinding)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onViewBinding {
            adjustMaxWidthByOrientation(it)
        }
    }

    /**
     * 针对横屏/竖屏 调整弹窗的最大宽度
     */
    private fun adjustMaxWidthByOrientation(binding: DialogFragmentDesignCommonDialogBinding) {
        // The orientation is read from the current configuration each time. For example, a
        // landscape screen gets a 320dp frame, and portrait fills the parent's width.
        val ori = resources.configuration.orientation
        binding.llDialogFrame.updateLayoutParams<ViewGroup.LayoutParams> {
            width =
                // 横屏时固定宽度
                if (ori == Configuration.ORIENTATION_LANDSCAPE) 320.dp
                // 竖屏铺满
                else ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

}
