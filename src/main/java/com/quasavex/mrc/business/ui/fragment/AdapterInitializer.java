/*
 * Zero-argument function used as the lazy initializer for CautionFragment's pager adapter; it
 * builds a CautionPagerAdapter from the fragment and its activity.
 */
package com.quasavex.mrc.business.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterInitializer extends Lambda implements Function0 {
  public final CautionFragment fragment;

  public AdapterInitializer(CautionFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public Object invoke() {
    // requireActivity throws if the fragment is not attached, so the lazy adapter must first be
    // read while attached.
    FragmentActivity activity = this.fragment.requireActivity();
    return new CautionPagerAdapter(this.fragment, activity);
  }
}
