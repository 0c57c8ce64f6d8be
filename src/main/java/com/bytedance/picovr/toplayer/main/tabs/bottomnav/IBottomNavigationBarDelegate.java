/*
 * Contract for the bottom navigation bar: it exposes its tab config, selects, shows or hides tabs,
 * maps between positions, MainTab types and buttons, and sets red-dot and unread badges per tab.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav;

import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.IBottomNavButton;

import app.tracking.page.MainTab;

public interface IBottomNavigationBarDelegate {
    MainTabConfig getConfig();

    void selectPosition(int position);

    IBottomNavButton getButtonByPos(int position);

    IBottomNavButton getBottomButton(MainTab type);

    int getHeight();

    void showRedDot(MainTab type, boolean show);

    void show();

    void hide();

    void showUnreadNumber(MainTab tab, int unRead);

    OnBottomNavTabListener getBottomNavTabListener();

    MainTab getTabType(int index);

    int getTabIndex(MainTab type);

}
