// Stand-in for the third-party login framework: a registry of the login services that are set up (none is, here).
package com.bytedance.sdk.account.platform.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthorizeFramework {
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        if (service != null) {
            sServices.put(type, service);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) sServices.get(type);
    }
}
