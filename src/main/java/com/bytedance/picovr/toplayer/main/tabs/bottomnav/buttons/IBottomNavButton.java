/*
 * Contract for one bottom navigation button: its MainTabInfo, its checked state, replaceable
 * Kotlin-function listeners for click, double click and check-state change, red-dot and
 * unread-number badges, and the View placed in the bar.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons;

import android.view.View;

import app.tracking.page.MainTabInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface IBottomNavButton {
    MainTabInfo getTabInfo();

    boolean isChecked();

    void setChecked(boolean checked);

    Function2<View, Boolean, Unit> getOnClick();

    void setOnClick(Function2<? super View, ? super Boolean, Unit> listener);

    Function1<Boolean, Unit> getOnDoubleClick();

    void setOnDoubleClick(Function1<? super Boolean, Unit> listener);

    Function2<View, Boolean, Unit> getOnCheckStateChange();

    void setOnCheckStateChange(Function2<? super View, ? super Boolean, Unit> listener);

    void setShowRedDot(boolean show);

    View getView();

    void updateUnreadNumber(int unRead);
}
