package com.quasavex.mrc.business.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.quasavex.mrc.business.utils.EventPoster;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Reports instruction-drawer analytics and keeps the sliding drawer drawn above the content.
 */
public final class MrcPreviewActivity$mSimpleDrawerListener$2$1 extends DrawerLayout.SimpleDrawerListener {
    public final MrcPreviewActivity activity;

    @Override
    public void onDrawerClosed(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        EventPoster eventPoster = EventPoster.INSTANCE;
        // Pops the two timers pushed in onDrawerOpened. A close without a preceding open pops
        // timers that were never started.
        eventPoster.postEvent("stay_mrc_instruction_tab", MapsKt.mapOf(new Pair("from_stage", "record_review"), new Pair("tab_name", "maneuver"), new Pair("enter_type", "auto"), new Pair("stay_time", eventPoster.popEventTime("stay_mrc_instruction_tab"))));
        eventPoster.postEvent("leave_mrc_instruction", MapsKt.mapOf(new Pair("is_pop_remind", 0), new Pair("from_stage", "record_review"), new Pair("stay_time", eventPoster.popEventTime("leave_mrc_instruction"))));
    }

    @Override
    public void onDrawerOpened(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        // Making the drawer clickable makes it consume touches, so taps on it do not reach the
        // video views beneath.
        view.setClickable(true);
        EventPoster eventPoster = EventPoster.INSTANCE;
        eventPoster.pushEventTime("leave_mrc_instruction");
        eventPoster.postEvent("click_mrc_instruction", MapsKt.mapOf(new Pair("from_stage", "record_review"), new Pair("is_pop_remind", 0)));
        eventPoster.pushEventTime("stay_mrc_instruction_tab");
        eventPoster.postEvent("enter_mrc_instruction_tab", MapsKt.mapOf(new Pair("from_stage", "record_review"), new Pair("tab_name", "maneuver"), new Pair("enter_type", "auto")));
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        DrawerLayout drawerLayout = this.activity.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
            throw null;
        }
        // Called on every slide step so the drawer stays on top of sibling views while it moves;
        // requestLayout then applies the new order.
        drawerLayout.bringChildToFront(view);
        DrawerLayout drawerLayout2 = this.activity.drawerLayout;
        if (drawerLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
            throw null;
        }
        drawerLayout2.requestLayout();
    }

    public MrcPreviewActivity$mSimpleDrawerListener$2$1(MrcPreviewActivity mrcPreviewActivity) {
        this.activity = mrcPreviewActivity;
    }
}
