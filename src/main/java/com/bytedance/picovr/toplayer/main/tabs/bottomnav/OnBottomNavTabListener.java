/*
 * Callbacks from the bottom navigation bar for tab changes and single or double clicks, each with
 * a red-dot flag.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav;

import app.tracking.page.MainTab;

public interface OnBottomNavTabListener {
    void onTabChange(int oldPos, int pos, MainTab type);

    void onTabDoubleClick(MainTab type, boolean redDot);

    void onTabSingeClick(MainTab type, boolean redDot);
}
