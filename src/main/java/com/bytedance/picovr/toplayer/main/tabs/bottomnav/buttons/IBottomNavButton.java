package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons;

import android.view.View;

import app.tracking.page.MainTabInfo;

import u.r_2;
import u.x.b.l_2;
import u.x.b.p_2;

/**
 * One bottom-bar button bound to a MainTabInfo. It holds checked state, red dot and unread count,
 * and exposes its View.
 */
public interface IBottomNavButton {
    MainTabInfo getTabInfo();

    boolean isChecked();

    void setChecked(boolean checked);

    p_2<View, Boolean, r_2> getOnClick();

    void setOnClick(p_2<? super View, ? super Boolean, r_2> listener);

    l_2<Boolean, r_2> getOnDoubleClick();

    void setOnDoubleClick(l_2<? super Boolean, r_2> listener);

    p_2<View, Boolean, r_2> getOnCheckStateChange();

    void setOnCheckStateChange(p_2<? super View, ? super Boolean, r_2> listener);

    void setShowRedDot(boolean show);

    View getView();

    void updateUnreadNumber(int unRead);
}
