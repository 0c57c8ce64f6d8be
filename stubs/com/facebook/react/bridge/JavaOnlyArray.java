// Stand-in for React Native: an array kept in Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
  private final List<Object> values = new ArrayList<>();

  @Override
  public int size() {
    return values.size();
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : values) {
      list.add(value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value);
    }
    return list;
  }

  @Override
  public void pushMap(ReadableMap map) {
    values.add(map);
  }

  @Override
  public void pushString(String value) {
    values.add(value);
  }

  @Override
  public String toString() {
    return toArrayList().toString();
  }
}
