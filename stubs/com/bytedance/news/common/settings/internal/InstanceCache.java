// Stand-in for the maker's settings SDK: keeps one default provider per class.
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final Map<Class<?>, Object> sCache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> cls, InstanceCreator creator) {
        Object instance = sCache.get(cls);
        if (instance == null) {
            instance = creator.create(cls);
            if (instance != null) {
                sCache.put(cls, instance);
            }
        }
        return (T) instance;
    }
}
