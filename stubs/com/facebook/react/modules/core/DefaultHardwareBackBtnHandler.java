// Stand-in for React Native: the host's back handling once JS has passed on a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
  void invokeDefaultOnBackPressed();
}
