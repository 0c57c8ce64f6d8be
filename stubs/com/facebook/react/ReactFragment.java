// Stand-in for React Native: a fragment showing one React component. No JS engine runs: the view stays
// empty while the React instance and its native modules are created and follow the fragment.
package com.facebook.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ReactFragment extends Fragment {

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) requireActivity().getApplication()).getReactNativeHost();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ReactNativeHost host = getReactNativeHost();
    if (host != null) {
      host.getReactInstanceManager().createReactContextInBackground();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }

  @Override
  public void onResume() {
    super.onResume();
    ReactNativeHost host = getReactNativeHost();
    if (host != null && host.hasInstance()) {
      host.getReactInstanceManager().onHostResume(requireActivity());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    ReactNativeHost host = getReactNativeHost();
    if (host != null && host.hasInstance()) {
      host.getReactInstanceManager().onHostPause();
    }
  }
}
