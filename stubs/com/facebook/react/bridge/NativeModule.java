// Stand-in for React Native: a module implemented on the native side.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
