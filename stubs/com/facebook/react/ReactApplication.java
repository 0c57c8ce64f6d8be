// Stand-in for React Native: the application that hosts React Native.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
