// Stand-in for React Native: starts the React instance for an activity and forwards its lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final ReactActivity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  protected Activity getPlainActivity() {
    return activity;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost();
  }

  /**
   * Only starts the React context here; React Native also builds a ReactRootView, runs the main
   * component in it and sets it as content.
   */
  protected void onCreate(Bundle savedInstanceState) {
    ReactNativeHost host = getReactNativeHost();
    if (host != null) {
      host.getReactInstanceManager().createReactContextInBackground();
    }
  }

  protected void onResume() {
    ReactNativeHost host = getReactNativeHost();
    if (host != null && host.hasInstance()) {
      host.getReactInstanceManager().onHostResume(activity);
    }
  }

  protected void onPause() {
    ReactNativeHost host = getReactNativeHost();
    if (host != null && host.hasInstance()) {
      host.getReactInstanceManager().onHostPause();
    }
  }

  public void onDestroy() {
    ReactNativeHost host = getReactNativeHost();
    if (host != null && host.hasInstance()) {
      host.getReactInstanceManager().onHostDestroy();
    }
  }
}
