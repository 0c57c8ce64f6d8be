// Stand-in for React Native: no JS engine runs; the context and the native modules of the packages are
// created so that the native side can be called and answer.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
  private final Context context;
  private final List<ReactPackage> packages;
  private ReactApplicationContext currentContext;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    this.context = context;
    this.packages = packages;
  }

  public ReactContext getCurrentReactContext() {
    return currentContext;
  }

  /**
   * Builds the context and modules at once on the calling thread, where React Native builds them
   * in the background; a repeat call does nothing.
   */
  public void createReactContextInBackground() {
    if (currentContext != null) {
      return;
    }
    currentContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(currentContext)) {
        modules.put(module.getName(), module);
      }
    }
  }

  public NativeModule getNativeModule(String name) {
    return modules.get(name);
  }

  public void onHostResume(Activity activity) {
    if (currentContext != null) {
      currentContext.onHostResume(activity);
    }
  }

  public void onHostPause() {
    if (currentContext != null) {
      currentContext.onHostPause();
    }
  }

  public void onHostDestroy() {
    if (currentContext != null) {
      currentContext.onHostDestroy();
    }
  }
}
