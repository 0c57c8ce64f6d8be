// Stand-in for React Native: an array handed over from JS.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  int size();

  ArrayList<Object> toArrayList();
}
