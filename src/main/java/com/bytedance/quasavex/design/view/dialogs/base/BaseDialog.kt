/*
 * Base for modal dialog fragments whose title, subtitle, button layout direction and button list
 * are carried in the fragment arguments, while the custom view and the click callback are held
 * only in fields. The companion's show functions each pick a concrete dialog and pass through
 * showDialogInternal, which fills the Bundle, wires the dismiss and click callbacks, then shows
 * the fragment under a tag built from a stack frame name and the title. Subclasses call
 * buildButtons and buildCustomView from their own view setup to fill their containers from that
 * state.
 */
package com.bytedance.quasavex.design.view.dialogs.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.view.dialogs.BottomSheetDialog
import com.bytedance.picovr.design.view.dialogs.CustomViewDialog
import com.bytedance.quasavex.design.view.dialogs.button
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.bytedance.quasavex.design.view.dialogs.spacier

/**
 * The binding type T and the layout resource are passed straight to BaseDialogFragment; this class
 * adds argument-backed content and callback wiring on top.
 */
abstract class BaseDialog<T : ViewBinding> constructor(
    @LayoutRes
    layoutRes: Int
) : BaseDialogFragment<T>(layoutRes) {

    /**
     * Window animation style applied in onStart; a value of 0 leaves the window's default
     * animation untouched.
     */
    abstract val windowAnimRes: Int

    companion object {
        private const val ARG_TITLE = "dialog_title"
        private const val ARG_SUBTITLE = "dialog_subtitle"
        private const val ARG_BUTTON_DIRECTION = "dialog_button_direction"
        private const val ARG_BUTTONS = "dialog_buttons"
        private const val ARG_CUSTOM_RESOURCE_ID = "dialog_custom_resource_id"

        const val BUTTON_DIRECTION_HORIZONTAL = 0
        const val BUTTON_DIRECTION_VERTICAL = 1

        /**
         * Bottom sheets always lay buttons out horizontally, so no direction parameter is taken;
         * no onShow is forwarded, so the default no-op runs.
         */
        fun showBottomSheet(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            buttons: List<DialogButtonData>?,
            onButtonClick: ((Int, DialogButtonData) -> Unit),
            onDismiss: () -> Unit = {},
        ) {
            showDialogInternal(
                title,
                subtitle,
                buttonDirection = BUTTON_DIRECTION_HORIZONTAL,
                buttons = buttons,
                dialog = BottomSheetDialog(),
                onDismiss = onDismiss,
                onButtonClick = onButtonClick,
                fm = fm,
            )
        }

        /**
         * The only entry point that passes a custom view and an onShow callback to
         * showDialogInternal.
         */
        fun showCustomDialog(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            customView: View,
            buttons: List<DialogButtonData>?,
            buttonDirection: Int,
            onButtonClick: ((Int, DialogButtonData) -> Unit),
            onShow: () -> Unit = {},
            onDismiss: () -> Unit = {},
        ) {
            showDialogInternal(
                title,
                subtitle,
                customView,
                buttonDirection,
                buttons,
                dialog = CustomViewDialog(),
                onShow = onShow,
                onDismiss = onDismiss,
                onButtonClick = onButtonClick,
                fm = fm,
            )
        }

        /**
         * Plain centered variant; the caller chooses BUTTON_DIRECTION_HORIZONTAL or
         * BUTTON_DIRECTION_VERTICAL.
         */
        fun showDialog(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            buttons: List<DialogButtonData>?,
            buttonDirection: Int,
            onButtonClick: ((Int, DialogButtonData) -> Unit),
            onDismiss: () -> Unit = {},
        ) {
            showDialogInternal(
                title,
                subtitle,
                buttonDirection = buttonDirection,
                buttons = buttons,
                dialog = com.bytedance.quasavex.design.view.dialogs.Dialog(),
                onDismiss = onDismiss,
                onButtonClick = onButtonClick,
                fm = fm,
            )
        }

        /**
         * 在合适的时机调用外部的 onDismiss 方法
         */
        private fun showDialogInternal(
            title: String,
            subtitle: String,
            view: View? = null,
            buttonDirection: Int,
            buttons: List<DialogButtonData>?,
            dialog: BaseDialog<*>,
            onShow: () -> Unit = {},
            onDismiss: () -> Unit,
            onButtonClick: ((Int, DialogButtonData) -> Unit),

            fm: FragmentManager
        ) {
            //对话框带简要标题，便于追踪谁弹得
            val tag = "${Thread.currentThread().stackTrace.let { if (it.size >= 4) it[3] else null }?.methodName ?: "Unknown"}-${title.take(6)}"
            // For a title such as "Delete this item" the tag ends in "-Delete", since only the
            // first six characters are kept.
            Logger.i("Dialogs", "show dialog for $tag")
            val arg = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_SUBTITLE, subtitle)
                putInt(ARG_BUTTON_DIRECTION, buttonDirection)
                // A null buttons list is stored as null, which makes the buttons getter fall back
                // to its single default button; an empty list is stored as empty and yields no
                // buttons.
                putParcelableArrayList(ARG_BUTTONS, buttons?.let { ArrayList(it) }) // 转换为 ArrayList<Parcelable>
            }
            view?.let {
                dialog.customView = it // 传递自定义视图
            }
            dialog.arguments = arg

            // Captured by both lambdas below, so a dismissal caused by a button press skips the
            // external onDismiss and only other dismissals (back, outside tap) reach it.
            var isClickButton = false
            dialog.setOnDismiss {
                if (!isClickButton) { // 检查是否被点击了
                    onDismiss()
                }
            }
            // The flag is set after the caller's handler runs, and buildButtons calls
            // dismissAllowingStateLoss only after this lambda returns.
            dialog.onButtonClick = { i, data ->
                onButtonClick(i, data)
                isClickButton = true
            }
            //catch， 进一步可以记录此次 throwable 到 log
            try {
                // Any Throwable from show, for example from a FragmentManager whose state is
                // already saved, is logged and swallowed; onShow then does not run.
                dialog.show(fm, tag)
                onShow()
            } catch (e: Throwable) {
                Logger.e("Dialogs", "got error during show $e", e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks and the custom view live only in fields, so a dialog recreated from its
        // arguments (rotation, process restore) would have dead buttons: close it instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (windowAnimRes != 0) {
            dialog?.window?.setWindowAnimations(windowAnimRes)
        }
    }

    /**
     * Set only by showDialogInternal before showing; it is not saved, so it is null after
     * recreation.
     */
    private var customView: View? = null
    val title: String
        get() = arguments?.getString(ARG_TITLE) ?: ""

    val subtitle: String
        get() = arguments?.getString(ARG_SUBTITLE) ?: ""

    /**
     * getInt's default handles a missing key, and the elvis covers the case where no arguments
     * were set at all.
     */
    val buttonDirection: Int
        get() = arguments?.getInt(ARG_BUTTON_DIRECTION, BUTTON_DIRECTION_HORIZONTAL)
            ?: BUTTON_DIRECTION_HORIZONTAL

    /**
     * Read from the arguments on every access, so each call builds a fresh list.
     */
    val buttons: List<DialogButtonData>
        get() {
            return arguments?.getParcelableArrayList(ARG_BUTTONS)
                ?: listOf(DialogButtonData(text = "知道了", theme = DialogTheme.Primary))
        }
    var onButtonClick: (index: Int, data: DialogButtonData) -> Unit =
        { _, _ -> }

    /**
     * The when has no else branch, so it compiles only while it covers every DialogTheme case; a
     * new theme needs its own style mapping here.
     */
    private fun themeStringToStyleRes(data: DialogButtonData): Int {
        val theme = data.theme
        return when (theme) {
            DialogTheme.Primary -> com.bytedance.quasavex.design.R.style.PICO_RectangleButton_Primary
            DialogTheme.PrimaryLight -> com.bytedance.quasavex.design.R.style.PICO_RectangleButton_PrimaryLight
            DialogTheme.Red -> com.bytedance.quasavex.design.R.style.PICO_RectangleButton_Red
            DialogTheme.RedLight -> com.bytedance.quasavex.design.R.style.PICO_RectangleButton_RedLight
            DialogTheme.Light -> com.bytedance.quasavex.design.R.style.PICO_RectangleButton_Light
        }
    }

    /**
     * Buttons are added in list order and the click handler receives that index, so index 0 is the
     * first button shown.
     */
    fun buildButtons(buttonPart: LinearLayout) {
        buttons.forEachIndexed { i, data ->
            val text = data.text
            val theme = themeStringToStyleRes(data)
            val size = data.size
            buttonPart.button(
                text = text,
                themeRes = theme,
                size = size,
                params = if (buttonPart.orientation == LinearLayout.HORIZONTAL) {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1F
                    }
                } else {
                    null
                },
            ) {
                // The callback runs before dismissal, so the button flag is already set when the
                // dismiss listener fires.
                onButtonClick(i, data)
                dismissAllowingStateLoss()
            }
            // Spacers go only between buttons: three buttons get two 8dp spacers and a single
            // button gets none.
            if (i != buttons.lastIndex) {
                buttonPart.spacier(8.dp)
            }
        }
    }

    /**
     * Adds nothing when no custom view was supplied, which is always the case after the dialog is
     * recreated.
     */
    fun buildCustomView(dialogTopPart: LinearLayout) {
        customView?.let {
            dialogTopPart.addView(it)
        }
    }
}
