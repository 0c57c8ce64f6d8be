/*
 * Feeds a ViewPager2 from a fixed list of fragments supplied by ForumProfileActivity: the item
 * count is the list size, and each position returns the fragment already stored at that index.
 */
package com.quasavex.assistantphone.ui;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class ProfileMyAdapter extends FragmentStateAdapter {

  public final List<Fragment> fragments;

  public ProfileMyAdapter(ForumProfileActivity activity, List<? extends Fragment> fragments) {
    super(activity);
    // The list reference itself is kept, so later changes to it show up in getItemCount.
    this.fragments = (List<Fragment>) fragments;
  }

  @Override
  public Fragment createFragment(int position) {
    return this.fragments.get(position);
  }

  @Override
  public int getItemCount() {
    return this.fragments.size();
  }

}
