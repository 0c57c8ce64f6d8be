package com.quasavex.assistantphone.connect.features.mirrorcasting.fragment;

import androidx.activity.OnBackPressedCallback;

/**
 * Back always finishes the activity instead of popping a fragment.
 */
public final class NetworkTipsFragment$initViews$callback$1 extends OnBackPressedCallback {
  public final NetworkTipsFragment hostFragment;

  public NetworkTipsFragment$initViews$callback$1(NetworkTipsFragment fragment) {
    super(true);
    hostFragment = fragment;
  }

  @Override
  public void handleOnBackPressed() {
    hostFragment.requireActivity().finish();
  }
}
