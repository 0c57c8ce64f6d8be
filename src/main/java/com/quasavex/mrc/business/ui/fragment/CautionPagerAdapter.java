/*
 * Supplies CautionFragment's pager with one CautionListFragment per tab title, passing each page
 * the parent's click listener and its page index.
 */
package com.quasavex.mrc.business.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class CautionPagerAdapter extends FragmentStateAdapter {
  public final CautionFragment fragment;

  @Override
  public Fragment createFragment(int position) {
    Fragment fragment = new CautionListFragment(this.fragment.listener, null);
    Bundle bundle = new Bundle();
    // The index selects the card set CautionListFragment shows: 0 and 1 are fixed lists, and other
    // values are loaded asynchronously.
    bundle.putInt("index", position);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getItemCount() {
    // Three titles give three pages.
    return this.fragment.tabTitles.size();
  }

  public CautionPagerAdapter(CautionFragment fragment, FragmentActivity activity) {
    super(activity);
    this.fragment = fragment;
  }
}
