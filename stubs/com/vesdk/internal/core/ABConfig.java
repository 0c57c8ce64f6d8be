// Stand-in for the recorder engine's A/B settings: values put are read only after commit.
package com.vesdk.internal.core;

import java.util.HashMap;
import java.util.Map;

public class ABConfig {
    private static final ABConfig INSTANCE = new ABConfig();
    private final Map<String, Object> pending = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public static ABConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void putInt(String key, int value) {
        pending.put(key, value);
    }

    public synchronized void commit() {
        values.putAll(pending);
        pending.clear();
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public synchronized String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : defaultValue;
    }
}
