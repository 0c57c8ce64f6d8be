/*
 * A bar button whose subclass supplies the binding, the name view and the icon drawing, while this
 * class keeps the checked, red dot and unread state and redraws from it. render sets the name
 * text, its selected flag and its color for the current state, then draws the icon; renderBadge
 * updates a small badge at the top end. One click listener sorts taps into single and double by
 * their time gap and calls the matching callback with the checked state from before the tap.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.tracking.page.MainTabInfo
import com.quasavex.assistant.settings.bean.TextColor

/**
 * A bottom bar button: inflates its own binding, shows the tab name and icon for the checked
 * state, a red dot or an unread count, and tells single and double taps apart.
 */
abstract class BottomNavButton<T : ViewBinding>(
    context: Context,
    attrs: AttributeSet?,
    private val textColor: TextColor? = null,
) : FrameLayout(context, attrs), IBottomNavButton {

    abstract fun createViewBinding(layoutInflater: LayoutInflater): T

    abstract val nameTextView: TextView?

    abstract fun renderIcon(tabInfo: MainTabInfo, isCheck: Boolean)

    var viewBinding: T? = null
        private set

    private var checked = false
    private var showRedDot = false
    private var unread = 0
    /**
     * Starting 300 ms in the past makes the first tap a single tap even at low uptime: at uptime
     * 100, 100 - (-300) = 400, which is not under 300.
     */
    private var lastClickTime = -DOUBLE_CLICK_MS

    private val badge = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 9f
        gravity = Gravity.CENTER
        setBackgroundColor(Color.RED)
        visibility = View.GONE
    }

    private var onClick: (View, Boolean) -> Unit = { _, _ -> }
    private var onDoubleClick: (Boolean) -> Unit = {}
    private var onCheckStateChange: (View, Boolean) -> Unit = { _, _ -> }

    init {
        viewBinding = createViewBinding(LayoutInflater.from(context))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setOnClickListener {
            val now = SystemClock.uptimeMillis()
            val wasChecked = checked
            // Any tap within 300 ms of the one before counts as double, including a third quick
            // tap: taps at 1000, 1200 and 1400 give single, double and double.
            if (now - lastClickTime < DOUBLE_CLICK_MS) {
                onDoubleClick(wasChecked)
            } else {
                onClick(this, wasChecked)
            }
            lastClickTime = now
        }
    }

    override fun getOnClick(): (View, Boolean) -> Unit = onClick

    override fun setOnClick(listener: (View, Boolean) -> Unit) {
        onClick = listener
    }

    override fun getOnDoubleClick(): (Boolean) -> Unit = onDoubleClick

    override fun setOnDoubleClick(listener: (Boolean) -> Unit) {
        onDoubleClick = listener
    }

    override fun getOnCheckStateChange(): (View, Boolean) -> Unit = onCheckStateChange

    override fun setOnCheckStateChange(listener: (View, Boolean) -> Unit) {
        onCheckStateChange = listener
    }

    fun onViewBinding(block: T.() -> Unit) {
        viewBinding?.block()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        render()
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // render runs on every call, but the callback fires only on a real change.
        val changed = this.checked != checked
        this.checked = checked
        render()
        if (changed) {
            onCheckStateChange(this, checked)
        }
    }

    override fun setShowRedDot(show: Boolean) {
        showRedDot = show
        renderBadge()
    }

    override fun updateUnreadNumber(unRead: Int) {
        unread = unRead
        renderBadge()
    }

    private fun render() {
        nameTextView?.let { name ->
            name.text = tabInfo.name
            name.isSelected = checked
            parseColor(if (checked) textColor?.select else textColor?.unselect)?.let { name.setTextColor(it) }
        }
        renderIcon(tabInfo, checked)
    }

    private fun renderBadge() {
        // Counts above 99 show as "99+". With only the red dot set, the text is empty and the 16
        // px minimum size keeps the badge visible as a dot.
        badge.text = when {
            unread > 99 -> "99+"
            unread > 0 -> unread.toString()
            else -> ""
        }
        badge.minWidth = if (unread > 0) 0 else 16
        badge.minHeight = if (unread > 0) 0 else 16
        badge.visibility = if (unread > 0 || showRedDot) View.VISIBLE else View.GONE
    }

    /**
     * A missing or empty color, or one that Color.parseColor rejects, gives null, and the text
     * keeps its current color.
     */
    private fun parseColor(color: String?): Int? =
        if (color.isNullOrEmpty()) null else runCatching { Color.parseColor(color) }.getOrNull()

    private companion object {
        const val DOUBLE_CLICK_MS = 300L
    }
}
