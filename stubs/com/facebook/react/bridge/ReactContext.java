// Stand-in for React Native: the context of the React instance. No JS engine runs, so calls on JS
// modules go nowhere.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  private final List<LifecycleEventListener> listeners = new CopyOnWriteArrayList<>();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /**
   * Unlike React Native, a listener added after resume is not told of it here.
   */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    listeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    listeners.remove(listener);
  }

  /**
   * Fixed true here; React Native checks for a live instance.
   */
  public boolean hasActiveReactInstance() {
    return true;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> null));
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
    for (LifecycleEventListener listener : listeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : listeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    for (LifecycleEventListener listener : listeners) {
      listener.onHostDestroy();
    }
    currentActivity = null;
  }
}
