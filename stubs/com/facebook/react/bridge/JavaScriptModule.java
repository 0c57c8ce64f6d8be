// Stand-in for React Native: a module implemented on the JS side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
