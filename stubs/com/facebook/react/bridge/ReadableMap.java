// Stand-in for React Native: a map handed over from JS.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
  String getString(String name);

  HashMap<String, Object> toHashMap();
}
