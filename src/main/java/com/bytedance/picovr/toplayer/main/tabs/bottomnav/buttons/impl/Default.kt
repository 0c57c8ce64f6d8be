/*
 * A bottom navigation button for one tab that inflates its own layout into itself and shows that
 * tab's icon above its label. renderIcon looks up the tab type in a fixed table of checked and
 * unchecked drawable pairs. It passes the chosen resource id to _Helper.setupDrawable, which sets
 * that drawable as the top icon of the text view and starts it if it can animate. A tab type
 * missing from the table leaves the current icon unchanged.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.tracking.page.MainTab
import app.tracking.page.MainTabInfo
import com.bytedance.picovr.toplayer.R
import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForDefaultBinding
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.IconInfo

@SuppressLint("ViewConstructor")
internal class Default(
    private val tabInfo: MainTabInfo,
    context: Context
) : BottomNavButton<BottomNavButtonForDefaultBinding>(context, null) {

    companion object {
        /**
         * Maps each of five tab types to the pair of drawable resources used for its checked and
         * unchecked states.
         */
        private val icons = mapOf(
            MainTab.Store to IconInfo(
                R.drawable.anim_bottom_nav_store_check,
                R.drawable.bottom_nav_button_store_frame_00000
            ),
            MainTab.Forum to IconInfo(
                R.drawable.anim_bottom_nav_forum_check,
                R.drawable.bottom_nav_button_forum_frame_00000
            ),
            MainTab.My to IconInfo(
                R.drawable.anim_bottom_nav_my_check,
                R.drawable.bottom_nav_button_mine_frame_00000
            ),
            MainTab.Home to IconInfo(
                R.drawable.anim_bottom_nav_home_check,
                R.drawable.bottom_nav_button_home_frame_00000
            ),
            MainTab.Friends to IconInfo(
                R.drawable.anim_bottom_nav_friends_check,
                R.drawable.bottom_nav_button_friend_frame_00000
            )
        )
    }

    /**
     * Passing this with attachToRoot true adds the layout's children to this button and returns
     * the button itself, so bind finds the child views by id inside it.
     */
    override fun createViewBinding(layoutInflater: LayoutInflater) =
        BottomNavButtonForDefaultBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_nav_button_for_default,
                this,
                true
            )
        )

    /**
     * Null until the binding exists.
     */
    override val nameTextView: TextView?
        get() = viewBinding?.textView

    override fun getTabInfo(): MainTabInfo = tabInfo

    override fun getView(): View = this

    /**
     * The tabInfo parameter, not the constructor field, picks the icon, so a caller can render
     * another tab's icon.
     */
    override fun renderIcon(tabInfo: MainTabInfo, isCheck: Boolean) {
        onViewBinding {
            val info = icons[tabInfo.type]
            if (info != null) {
                // For example, with isCheck true on the Store tab, the Store check resource is
                // chosen; false picks its first-frame resource.
                val integer = if (isCheck) info.onCheckDrawable else info.onUncheckDrawable
                _Helper.setupDrawable(integer, textView)
            }
        }
    }
}
