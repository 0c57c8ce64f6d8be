// Stand-in for Lynx's bridge collections: the kind of a value in a map or array.
package com.lynx.react.bridge;

public enum ReadableType { Null, Boolean, Number, String, Map, Array;

    static ReadableType of(Object value) {
        if (value == null) return Null;
        if (value instanceof Boolean) return Boolean;
        if (value instanceof Number) return Number;
        if (value instanceof CharSequence) return String;
        if (value instanceof java.util.Map) return Map;
        if (value instanceof java.util.List) return Array;
        return null;
    }
}
