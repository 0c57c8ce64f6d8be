/*
 * Builds the bottom bar's buttons once, in the config's tab order, and keeps the index of the
 * checked one in current. A single tap first selects its button's position, then reports the tap
 * with whether the button was already checked; a double tap is only reported. The other methods
 * look buttons up by position or tab type and forward red dot and unread count updates to them.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.tracking.page.MainTab
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButtonFactory
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.IBottomNavButton

/**
 * Fills the bottom bar with one button per tab of the config (themed when the config has a theme
 * for it), keeps one checked, and tells the listener of tab changes and taps.
 */
class BottomNavigationBarDelegate(
    activity: Activity,
    private val config: MainTabConfig,
    private val bar: LinearLayout,
    private val listener: OnBottomNavTabListener,
) : IBottomNavigationBarDelegate {

    private val buttons: List<IBottomNavButton>
    private var current = -1

    init {
        val factory = BottomNavButtonFactory()
        // If two themes name the same tab type, associateBy keeps the last one; a tab with no
        // theme gets null.
        val themes = config.buttonThemes.associateBy { it.mainTabType }
        bar.removeAllViews()
        buttons = config.mainTabs.mapIndexed { index, tabInfo ->
            factory.create(activity, tabInfo, themes[tabInfo.type]).also { button ->
                button.setOnClick { _, wasChecked ->
                    selectPosition(index)
                    listener.onTabSingeClick(tabInfo.type, wasChecked)
                }
                button.setOnDoubleClick { wasChecked -> listener.onTabDoubleClick(tabInfo.type, wasChecked) }
                // Width 0 with weight 1 gives every button an equal share of the bar's width.
                bar.addView(button.view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        // A default tab that is not in the config gives -1, so the first tab is picked; with no
        // tabs nothing is selected. This first selection reports -1 as the old position.
        selectPosition(getTabIndex(config.defaultSelect).coerceAtLeast(0))
    }

    override fun getConfig(): MainTabConfig = config

    /** Checks the button at position; a change of position is told to the listener. */
    override fun selectPosition(position: Int) {
        // Out-of-range positions and the current position are ignored, so tapping the checked tab
        // again fires no onTabChange.
        if (position !in buttons.indices || position == current) return
        val old = current
        current = position
        buttons.forEachIndexed { i, button -> button.isChecked = i == position }
        listener.onTabChange(old, position, buttons[position].tabInfo.type)
    }

    override fun getButtonByPos(position: Int): IBottomNavButton? = buttons.getOrNull(position)

    override fun getBottomButton(type: MainTab): IBottomNavButton? = buttons.firstOrNull { it.tabInfo.type == type }

    override fun getHeight(): Int = bar.height

    override fun showRedDot(type: MainTab, show: Boolean) {
        getBottomButton(type)?.setShowRedDot(show)
    }

    override fun show() {
        bar.visibility = View.VISIBLE
    }

    override fun hide() {
        bar.visibility = View.GONE
    }

    override fun showUnreadNumber(tab: MainTab, unRead: Int) {
        getBottomButton(tab)?.updateUnreadNumber(unRead)
    }

    override fun getBottomNavTabListener(): OnBottomNavTabListener = listener

    override fun getTabType(index: Int): MainTab? = buttons.getOrNull(index)?.tabInfo?.type

    override fun getTabIndex(type: MainTab): Int = buttons.indexOfFirst { it.tabInfo.type == type }
}
