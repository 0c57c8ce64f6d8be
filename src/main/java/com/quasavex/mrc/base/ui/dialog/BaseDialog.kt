/*
 * Dialog fragment base driven by one DialogConfig per instance. onCreate builds the config, lets
 * subclasses change it through configure, and applies its style. onStart then pushes dim, gravity,
 * animation, size and outside-touch cancelling onto the window. onCreateView inflates layoutId,
 * through data binding only for confirm dialogs, and onViewCreated hands control to initData.
 * Showing first sets two private DialogFragment flags to false, then adds the fragment in a
 * transaction that allows state loss.
 */
package com.quasavex.mrc.base.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.mpaas.share.R
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog

abstract class BaseDialog : DialogFragment() {
    lateinit var rootView: View

    var viewDataBinding: ViewDataBinding? = null
        private set

    @LayoutRes
    abstract fun layoutId(): Int

    lateinit var configuration: DialogConfig

    inner class DialogConfig {
        val style: Int = R.style.BaseDialog
        val animationStyle: Int = com.bytedance.quasavex.toplayer.R.style.BottomDialogStyle
        @JvmField
        var cancelOnTouchOutside: Boolean = true
        /**
         * Values are stored in pixels, so the defaults give a full-width, wrap-height dialog.
         */
        var width: Int = -1
        var height: Int = 0
        @JvmField
        var dimAmount: Float = 0.5f

        /**
         * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 = 28. This needs the
         * fragment attached, because requireContext throws otherwise.
         */
        fun dpToPx(dp: Int): Int {
            val density = requireContext().resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }

        /**
         * Arguments are in dp. For example, setSize(300, 0) at density 2 stores 600 and 0, and the
         * 0 still means wrap content.
         */
        fun setSize(width: Int, height: Int): DialogConfig {
            this.width = dpToPx(width)
            this.height = dpToPx(height)
            return this
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config must exist before setStyle reads its style and before onStart reads the rest,
        // and configure is the only chance for subclasses to change it.
        configuration = DialogConfig()
        configure(configuration)
        setStyle(STYLE_NO_TITLE, configuration.style)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            window?.let { win ->
                val layoutParams = win.attributes
                layoutParams.dimAmount = configuration.dimAmount
                val decorView = win.decorView
                // Clearing the decor padding lets the content fill the window instead of sitting
                // inside the decor's default inset.
                decorView.setPadding(0, 0, 0, 0)
                layoutParams.gravity = Gravity.CENTER
                win.setWindowAnimations(configuration.animationStyle)
                // Negative means match parent, zero means wrap content
                layoutParams.width = when {
                    configuration.width < 0 -> ViewGroup.LayoutParams.MATCH_PARENT
                    configuration.width == 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
                    else -> configuration.width
                }
                layoutParams.height = when {
                    configuration.height < 0 -> ViewGroup.LayoutParams.MATCH_PARENT
                    configuration.height == 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
                    else -> configuration.height
                }
                // The edited params only take effect once they are assigned back to the window.
                win.attributes = layoutParams
            }
        }
        dialog?.setCanceledOnTouchOutside(configuration.cancelOnTouchOutside)
    }

    /**
     * Every dismiss uses the state-loss variant, so dismissing after the host has saved its state
     * does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findViewById(id: Int): T {
        return rootView.findViewById<View>(id) as T
    }

    open fun configure(config: DialogConfig) {
    }

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * The tag is the concrete class's simple name. An IllegalStateException is printed and the
     * dialog is not shown.
     */
    open fun show(activity: FragmentActivity) {
        try {
            val manager = activity.supportFragmentManager
            showAllowingStateLoss(manager, this.javaClass.simpleName)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses reflection to set DialogFragment's private mDismissed and mShownByMe fields to false.
     * If either field cannot be found or set, the exception is printed and the add still goes
     * ahead.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String) {
        try {
            val dismissed: DialogFragment = this
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(dismissed, false)
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe[dismissed] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // The commit succeeds even after the activity has saved its state, but such a transaction
        // is not part of the saved state.
        ft.commitAllowingStateLoss()
    }

    open fun isConfirmDialog(): Boolean {
        return this is ConfirmDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only confirm dialogs get a ViewDataBinding, and for every other dialog viewDataBinding
        // stays null.
        rootView = if (isConfirmDialog()) {
            viewDataBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
            viewDataBinding!!.root
        } else {
            inflater.inflate(layoutId(), container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
    }
}
