/*
 * Wraps BaseDialog's dialog and bottom-sheet entry points, so callers pass plain texts, themes and
 * lambdas instead of building button lists. Each confirm-style method turns its two texts into a
 * list of DialogButtonData and a buttonDirection flag. It then routes BaseDialog's click callback
 * back to onConfirm or onCancel by comparing the clicked button's text. Two helpers style the
 * shown dialog: one sets the window animation, the other picks the subtitle's alignment once it
 * has been laid out.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import java.util.Locale

/**
 * 弹框助手
 *
 * 部分方法支持传入一次性的参数，如：title subtitle buttons
 * 不支持此类方法会默认属性值
 */
object DialogHelper {

    /**
     * 弹出一般确认弹框，仿 AlertDialog
     *
     * 支持自定义传入标题，描述
     * 支持自定义按钮名称，主题色（不同主题色对应不同按钮样式）
     * 支持自定义按钮回调函数
     *
     * @see DialogTheme
     */
    @Suppress("unused")
    fun showSimpleConfirmDialog(
        act: FragmentActivity,
        title: String = "",
        subtitle: String = "",
        negativeBtnText: String = act.getString(R.string.dialog_cancel),
        negativeBtnTheme: DialogTheme = DialogTheme.Light,
        positiveBtnText: String = act.getString(R.string.dialog_ok),
        positiveBtnTheme: DialogTheme = DialogTheme.Primary,
        onDismiss: () -> Unit = {},
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        // The button list is built fresh on every call, and onDismiss is forwarded unchanged, so
        // one dialog's callbacks never reach another.
        BaseDialog.showDialog(
            act.supportFragmentManager,
            title = title,
            subtitle = subtitle,
            buttons = arrayListOf<DialogButtonData>().apply {
                // A text is added only if it is not blank, so passing negativeBtnText = "" gives a
                // single positive button, and two blank texts give an empty list. The negative
                // button is added before the positive one for this horizontal layout.
                if (negativeBtnText.isNotBlank()) {
                    this += DialogButtonData(
                        text = negativeBtnText,
                        theme = negativeBtnTheme
                    )
                }
                if (positiveBtnText.isNotBlank()) {
                    this += DialogButtonData(
                        text = positiveBtnText,
                        theme = positiveBtnTheme
                    )
                }
            },
            // 0：按钮水平排列
            buttonDirection = 0,
            onButtonClick = { _, buttonData ->
                when (buttonData.text) {
                    // The click is matched by button text, not by index, and the positive branch
                    // is checked first. A text that matches neither branch calls nothing.
                    positiveBtnText -> onConfirm()
                    negativeBtnText -> onCancel()
                }
            },
            onDismiss = onDismiss
        )
    }

    /**
     * 弹出一般竖向的确认弹框，仿 AlertDialog
     *
     * 与 showSimpleConfirmDialog 不同的地方，
     * 该弹框是按钮垂直的弹框
     */
    @Suppress("unused")
    fun showSimpleVerticalConfirmDialog(
        act: FragmentActivity,
        title: String = "",
        subtitle: String = "",
        negativeBtnText: String = act.getString(R.string.dialog_cancel),
        negativeBtnTheme: DialogTheme = DialogTheme.Light,
        positiveBtnText: String = act.getString(R.string.dialog_ok),
        positiveBtnTheme: DialogTheme = DialogTheme.Primary,
        onDismiss: () -> Unit = {},
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        // Same as showSimpleConfirmDialog except for the order of the buttons and buttonDirection
        // = 1.
        BaseDialog.showDialog(
            act.supportFragmentManager,
            title = title,
            subtitle = subtitle,
            buttons = arrayListOf<DialogButtonData>().apply {
                // Here the positive button is added first and the negative one second, the reverse
                // of the horizontal variants. This puts confirm first in the vertical list.
                if (positiveBtnText.isNotBlank()) {
                    this += DialogButtonData(
                        text = positiveBtnText,
                        theme = positiveBtnTheme
                    )
                }
                if (negativeBtnText.isNotBlank()) {
                    this += DialogButtonData(
                        text = negativeBtnText,
                        theme = negativeBtnTheme
                    )
                }
            },
            // 1：按钮垂直排列
            buttonDirection = 1,
            onButtonClick = { _, buttonData ->
                when (buttonData.text) {
                    // Routing does not depend on list order, because the match is still on the
                    // button text.
                    positiveBtnText -> onConfirm()
                    negativeBtnText -> onCancel()
                }
            },
            onDismiss = onDismiss
        )
    }

    /**
     * 弹出自定义弹框，仿 AlertDialog
     *
     * 支持自定义传入标题，描述，视图内容
     * 支持自定义按钮名称，主题色（不同主题色对应不同按钮样式）
     * 支持自定义按钮回调函数（积极/消极）
     *
     * @see DialogTheme
     */
    @Suppress("unused")
    fun showCustomDialog(
        act: FragmentActivity,
        title: String = "",
        subtitle: String = "",
        customView: View,
        negativeBtnText: String = act.getString(R.string.dialog_cancel),
        negativeBtnTheme: DialogTheme = DialogTheme.Light,
        positiveBtnText: String = act.getString(R.string.dialog_ok),
        positiveBtnTheme: DialogTheme = DialogTheme.Primary,
        onShow: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        // Builds the same buttons as showSimpleConfirmDialog but passes them to
        // BaseDialog.showCustomDialog, together with customView and onShow.
        BaseDialog.showCustomDialog(
            act.supportFragmentManager,
            title = title,
            subtitle = subtitle,
            customView = customView,
            buttons = arrayListOf<DialogButtonData>().apply {
                // Same blank-text filtering and negative-then-positive order as the horizontal
                // confirm dialog.
                if (negativeBtnText.isNotBlank()) {
                    this += DialogButtonData(
                        text = negativeBtnText,
                        theme = negativeBtnTheme
                    )
                }
                if (positiveBtnText.isNotBlank()) {
                    this += DialogButtonData(
                        text = positiveBtnText,
                        theme = positiveBtnTheme
                    )
                }
            },
            // 0：按钮水平排列
            buttonDirection = 0,
            onButtonClick = { _, buttonData ->
                when (buttonData.text) {
                    // Button clicks are matched by text, positive first, as in the other confirm
                    // dialogs.
                    positiveBtnText -> onConfirm()
                    negativeBtnText -> onCancel()
                }
            },
            onShow = onShow,
            onDismiss = onDismiss
        )
    }

    /**
     * 弹出按钮弹框（底部）
     *
     * 支持自定义按钮名称及顺序、主题色（不同主题色对应不同按钮样式）
     * 支持自定义按钮回调函数
     *
     * @see DialogButtonData
     * @see DialogTheme
     */
    @Suppress("unused")
    fun showBottomSheet(
        act: FragmentActivity,
        title: String = "",
        subtitle: String = "",
        buttons: List<DialogButtonData>,
        onDismiss: () -> Unit = {},
        onButtonClick: (index: Int, button: DialogButtonData) -> Unit
    ) {
        // Buttons and the click callback pass through unchanged, so the order and index values
        // come from the caller's list.
        BaseDialog.showBottomSheet(
            act.supportFragmentManager,
            title = title,
            subtitle = subtitle,
            buttons = buttons,
            onButtonClick = onButtonClick,
            onDismiss = onDismiss
        )
    }

    /**
     * 弹窗动画
     */
    fun applyWindowAnim(window: Window?) {
        // A null window makes this a no-op because of the safe call.
        window?.setWindowAnimations(R.style.PICO_Animation_Dialog_Default)
    }

    /**
     * 根据包名、语言和行数设置副标题的对齐方式
     */
    fun ensureTitleAlign(tvDialogSubtitle: TextView) {
        // The check is posted to run after layout, because lineCount reflects the wrapped text
        // only once the view has been measured.
        tvDialogSubtitle.post {
            // Only this exact package name counts as the global build; every other package takes
            // the non-global branch.
            val isGlobal = tvDialogSubtitle.context.packageName == "com.quasavex.assistantphone.global"
            val lang = Locale.getDefault().language
            val startsWithZh = lang.startsWith("zh")
            val isMultiLine = tvDialogSubtitle.lineCount > 1
            // && binds tighter than ||, so the subtitle is START-aligned when it spans several
            // lines and either the app is not the global one, or it is global with a zh locale.
            // Example: the global app in English with a 3-line subtitle gets CENTER, while the
            // same text in the other package gets START. A single line is always CENTER.
            tvDialogSubtitle.gravity =
                if (isGlobal && startsWithZh && isMultiLine || !isGlobal && isMultiLine) Gravity.START else Gravity.CENTER
        }
    }
}
