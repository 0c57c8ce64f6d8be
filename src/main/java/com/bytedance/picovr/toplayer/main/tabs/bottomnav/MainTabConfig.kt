package com.bytedance.picovr.toplayer.main.tabs.bottomnav

import app.tracking.page.MainTab
import app.tracking.page.MainTabInfo
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo

/**
 * The main tabs in bar order, the tab selected first, and the theme of each tab's button (empty
 * for the default buttons).
 */
data class MainTabConfig(
    val mainTabs: List<MainTabInfo>,
    val defaultSelect: MainTab,
    val buttonThemes: List<ButtonThemeInfo<*>>,
)
