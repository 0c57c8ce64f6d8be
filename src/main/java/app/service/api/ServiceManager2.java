/*
 * Lazily created singleton that resolves service interfaces to implementations and caches them by
 * interface class. On a miss, it calls the static initService of a generated index class, whose
 * name is built from the interface's simple name, to fill the shared map. Services other than the
 * log service are then replaced in the map by a monitoring proxy, so later lookups return the
 * proxy.
 */
package app.service.api;

import app.service.api.proxy.MonitoredInvocationHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServiceManager2 {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ServiceManager2 instance;
    public Map<Class, PackageProvider> services = Collections.synchronizedMap(new HashMap<>());
    public static ServiceManager2 getInstance() {
        if (instance == null) {
            synchronized (ServiceManager2.class) {
                if (instance == null) {
                    instance = new ServiceManager2();
                }
            }
        }
        return instance;
    }

    public <T extends PackageProvider> T getService(Class<T> classType) {
        if (this.services.get(classType) != null) {
            return (T)this.services.get(classType);
        }
        T service = null;

        // The generated index class registers its implementations into the services map
        try {
            Class clazz = Class.forName("com.android.ttcjpaysdk.base.service." + classType.getSimpleName() + "$$CJPayService$$Index");
            Method m = clazz.getDeclaredMethod("initService", Map.class);
            m.invoke(clazz, services);
        } catch (Exception e) {
            // Any reflection failure, such as a missing index class, makes the lookup return null.
            return service;
        }

        service = (T)this.services.get(classType);

        // Wrap the service so that calls to annotated methods are reported to the app log service
        AppLogService appLog = getInstance().getService(AppLogService.class);
        // Looking up AppLogService itself recurses once: the inner lookup hits the cache, and the
        // instanceof test keeps it unwrapped. If no log service exists yet, this service stays
        // cached unwrapped and is never wrapped later.
        if (appLog != null && !(service instanceof AppLogService)) {
            InvocationHandler handler = new MonitoredInvocationHandler(service);
            // The proxy implements only the interfaces that the implementation class declares
            // directly.
            T proxy = (T) Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), handler);

            this.services.put(classType, proxy);
            service = proxy;
        }
        return service;
    }
}
