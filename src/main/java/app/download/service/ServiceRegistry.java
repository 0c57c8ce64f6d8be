/*
 * Static map from interface class to implementation, backed by ConcurrentHashMap so registration
 * and lookup can run on any thread; registering a type again replaces the earlier service.
 */
package app.download.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloader's services by interface; null for one nobody registered.
 */
public final class ServiceRegistry {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
