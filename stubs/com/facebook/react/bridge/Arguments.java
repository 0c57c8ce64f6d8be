// Stand-in for React Native: makes the maps and arrays handed between Java and JS.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Map;

public final class Arguments {
  private Arguments() {
  }

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  public static Bundle toBundle(ReadableMap map) {
    if (map == null) {
      return null;
    }
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
      Object value = entry.getValue();
      // Nulls and arrays are dropped here; React Native keeps nulls.
      if (value instanceof Map) {
        JavaOnlyMap nested = new JavaOnlyMap();
        for (Map.Entry<?, ?> inner : ((Map<?, ?>) value).entrySet()) {
          putValue(nested, String.valueOf(inner.getKey()), inner.getValue());
        }
        bundle.putBundle(entry.getKey(), toBundle(nested));
      } else if (value instanceof String) {
        bundle.putString(entry.getKey(), (String) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(entry.getKey(), (Boolean) value);
      } else if (value instanceof Double) {
        bundle.putDouble(entry.getKey(), (Double) value);
      }
    }
    return bundle;
  }

  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = new JavaOnlyMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof Bundle) {
        map.putMap(key, fromBundle((Bundle) value));
      } else {
        // Nulls are skipped and unknown kinds become strings; React Native keeps nulls and throws
        // on those kinds.
        putValue(map, key, value);
      }
    }
    return map;
  }

  private static void putValue(WritableMap map, String key, Object value) {
    if (value instanceof Boolean) {
      map.putBoolean(key, (Boolean) value);
    } else if (value instanceof Number) {
      map.putDouble(key, ((Number) value).doubleValue());
    } else if (value != null) {
      map.putString(key, value.toString());
    }
  }
}
