/*
 * Reacts to paging in CautionFragment's ViewPager2 in two ways. While scrolling, it scales each
 * tab's custom view: the tab being left shrinks from 1.0 toward 0.8, the next tab is scaled by
 * AppUtils2.scaleOffset, and every other tab stays at 0.8. On a real selection change, it posts a
 * stay event with the timed duration for the tab left, restarts that timer, posts an enter event
 * for the new tab, and stores the new index in the fragment's selectedTab.
 */
package com.quasavex.mrc.business.ui.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quasavex.mrc.business.utils.EventPoster;

import app.util.AppUtils2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class CautionPageChangeCallback extends ViewPager2.OnPageChangeCallback {

  public final CautionFragment fragment;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    CautionFragment fragment = this.fragment;
    TabLayout tabLayout = fragment.tabLayout;

    // Example: position 1 with positionOffset 0.25 gives 1.25, so currentPage is 1 and nextPage is
    // 2.
    float offset = (float) position + positionOffset;
    int currentPage = (int) offset;

    int nextPage = currentPage + 1;
    int tabCount = tabLayout.getTabCount();
    // With no tabs there is nothing to scale.
    if (tabCount <= 0) {
      return;
    }
    int tabIndex = 0;

    while (true) {
      int currentIndex = tabIndex;
      TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
      float scale;

      // The current tab shrinks and the next one grows as the pager scrolls.
      if (tab != null) {
        View customView = tab.getCustomView();
        if (customView != null) {
          if (tabIndex == currentPage) {
            // Shrinks linearly by 0.2 over a full page: offset 1.25 on page 1 gives 1 - 0.25 * 0.2
            // = 0.95.
            scale = 1.0f - (offset - (float) currentPage) * 0.2f;
            customView.setScaleX(scale);
            customView.setScaleY(scale);
          } else if (tabIndex == nextPage) {
            scale = AppUtils2.scaleOffset(offset, currentPage, 0.2f, 0.8f);
            customView.setScaleX(scale);
            customView.setScaleY(scale);
          } else {
            customView.setScaleX(0.8f);
            customView.setScaleY(0.8f);
          }
        }
      }

      // The loop ends after the last index, tabCount - 1.
      if (currentIndex + 1 >= tabCount) {
        return;
      }
      tabIndex = currentIndex + 1;
    }
  }

  @Override
  public void onPageSelected(int position) {
    // Re-selecting the current tab posts nothing.
    if (this.fragment.selectedTab != position) {
      EventPoster poster = EventPoster.INSTANCE;
      int pre_position = this.fragment.selectedTab;
      String tabName = "game_list";
      // Index 0 maps to lecture, 1 to maneuver, and anything else, including -1 before the first
      // selection, to game_list.
      if (pre_position == 0) {
        tabName = "lecture";
      } else if (pre_position ==1) {
        tabName = "maneuver";
      } else {
        tabName = "game_list";
      }

      // The stay time is popped inside this call before pushEventTime starts a new timing, so
      // swapping the two calls would change the reported time.
      poster.postEvent("stay_mrc_instruction_tab",
          MapsKt.mapOf(new Pair("from_stage", this.fragment.fromStage),
              new Pair("tab_name", tabName),
              new Pair("enter_type", "manual_click"),
              new Pair("stay_time", poster.popEventTime("stay_mrc_instruction_tab"))));
      poster.pushEventTime("stay_mrc_instruction_tab");

      if (position == 0) {
        tabName = "lecture";
      } else if (position ==1) {
        tabName = "maneuver";
      } else {
        tabName = "game_list";
      }
      poster.postEvent("enter_mrc_instruction_tab",
          MapsKt.mapOf(new Pair("from_stage", this.fragment.fromStage),
              new Pair("tab_name", tabName),
              new Pair("enter_type", "manual_click")));

      // Stored last, so the next change reports this tab as the one left.
      this.fragment.selectedTab = position;
    }
  }


  public CautionPageChangeCallback(CautionFragment fragment) {
    super();
    this.fragment = fragment;
  }
}
