// Stand-in for React Native: marks a native module as a turbo module.
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
}
