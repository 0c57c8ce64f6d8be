// Stand-in for the maker's service manager: returns one instance per service interface, made by its registered
// creator or by its generated "<Interface>__ServiceProxy" class.
package com.bytedance.news.common.service.manager;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final String TAG = "ServiceManager";
    private static final Map<Class<?>, Object> sInstances = new ConcurrentHashMap<>();
    private static final Map<Class<?>, ServiceCreator<?>> sCreators = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> clazz, ServiceCreator<T> creator) {
        sCreators.put(clazz, creator);
        sInstances.remove(clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object found = sInstances.get(clazz);
        if (found != null) {
            return (T) found;
        }
        synchronized (ServiceManager.class) {
            found = sInstances.get(clazz);
            if (found == null) {
                found = create(clazz);
                if (found != null) {
                    sInstances.put(clazz, found);
                }
            }
        }
        return (T) found;
    }

    private static Object create(Class<?> clazz) {
        ServiceCreator<?> creator = sCreators.get(clazz);
        if (creator != null) {
            return creator.create();
        }
        try {
            Class<?> proxyClass = Class.forName(clazz.getName() + "__ServiceProxy");
            IServiceProxy<?> proxy = (IServiceProxy<?>) proxyClass.getDeclaredConstructor().newInstance();
            return proxy.newInstance();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no implementation of " + clazz.getName());
        } catch (Throwable e) {
            Log.w(TAG, "proxy of " + clazz.getName() + " failed", e);
        }
        return null;
    }
}
