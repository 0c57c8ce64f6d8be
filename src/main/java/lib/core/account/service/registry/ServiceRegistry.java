// The account layer: the SDK's own service registry.
package lib.core.account.service.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    /**
     * Keyed by the class passed to register, so registering the same class again replaces the
     * earlier service.
     */
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        sServices.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        // Yields null for a type that was never registered.
        return (T) sServices.get(type);
    }
}
