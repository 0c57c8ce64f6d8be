// Stand-in for the maker's service locator: looks services up in the app's ServiceManager.
package framework.service.bridge.locator.api.core.impl;

import com.bytedance.news.common.service.manager.ServiceManager;

public final class ServiceLocator {
    public final Config config = new Config();

    private ServiceLocator() {
    }

    /** Returns the registered implementation of the interface, or null when none is registered. */
    public <T> T getService(Class<T> clazz, boolean required, Config config, boolean lazy) {
        return ServiceManager.getService(clazz);
    }

    public static final class Config {
    }

    public static final class Holder {
        public static final ServiceLocator INSTANCE = new ServiceLocator();
    }
}
