// Stand-in for Lynx's bridge collections: a plain map of event and bridge values.
package com.lynx.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    public JavaOnlyMap() {
    }

    public JavaOnlyMap(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(entry.getKey(), wrap(entry.getValue()));
        }
    }

    public static JavaOnlyMap from(Map<String, ?> map) {
        return new JavaOnlyMap(map);
    }

    /** Nested maps and lists become bridge maps and arrays, so they read back by kind. */
    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof ReadableMap)) return new JavaOnlyMap((Map<String, ?>) value);
        if (value instanceof List && !(value instanceof ReadableArray)) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (Object item : (List<?>) value) array.add(wrap(item));
            return array;
        }
        return value;
    }

    public void putNull(String key) { put(key, null); }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public void putDouble(String key, double value) { put(key, value); }
    public void putInt(String key, int value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }
    public void putMap(String key, WritableMap value) { put(key, value); }
    public void putArray(String key, WritableArray value) { put(key, value); }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = keySet().iterator();
        return new ReadableMapKeySetIterator() {
            public boolean hasNextKey() { return keys.hasNext(); }
            public String nextKey() { return keys.next(); }
        };
    }

    @Override public ReadableType getType(String name) { return ReadableType.of(get(name)); }
    @Override public boolean getBoolean(String name) { return (Boolean) get(name); }
    @Override public int getInt(String name) { return ((Number) get(name)).intValue(); }
    @Override public double getDouble(String name) { return ((Number) get(name)).doubleValue(); }
    @Override public String getString(String name) { return (String) get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) get(name); }
    @Override public HashMap<String, Object> toHashMap() { return new HashMap<>(this); }
}
