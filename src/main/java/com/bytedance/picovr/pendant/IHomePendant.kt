package com.bytedance.picovr.pendant

import com.bytedance.picovr.pendant.data.HomePendantData

/**
 * The floating pendant on the home tab: rendered from fetched data, shown on the first tab only,
 * folded when the page below it scrolls.
 */
interface IHomePendant {
    var onClick: () -> Unit

    var onShow: () -> Unit

    fun onStop()

    fun onTabChange(isFirstTab: Boolean)

    fun render(data: HomePendantData?)

    fun triggerFold()
}
