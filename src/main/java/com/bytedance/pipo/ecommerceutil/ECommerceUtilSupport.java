/*
 * Process-wide holder for the utility configuration and for lazily created shared services. init
 * must run before getSharedPreferencesService, which reads the application from the stored
 * configuration. Each service is created on its first request and then reused.
 */
package com.bytedance.pipo.ecommerceutil;

public class ECommerceUtilSupport implements IECommerceUtilSupport {

    /**
     * Eagerly created single instance, returned by get.
     */
    private static final ECommerceUtilSupport support = new ECommerceUtilSupport();

    public static IECommerceUtilSupport get() {
        return support;
    }

    private UtilConfiguration mConfig;

    private volatile ISharedPreferencesService sharedPreferencesService;
    private volatile IStarlingService starlingService;

    @Override
    public UtilConfiguration getConfiguration() {
        return mConfig;
    }

    @Override
    public ISharedPreferencesService getSharedPreferencesService() {
        if (sharedPreferencesService == null) {
            // Double-checked locking on the volatile field means concurrent first callers all get
            // one instance.
            synchronized (this) {
                if (sharedPreferencesService == null) {
                    sharedPreferencesService = new SharedPreferencesService(mConfig.mApplication);
                }
            }
        }
        return sharedPreferencesService;
    }

    @Override
    public IStarlingService getStarlingService() {
        if (starlingService == null) {
            synchronized (this) {
                if (starlingService == null) {
                    starlingService = new StarlingService();
                }
            }
        }
        return starlingService;
    }

    @Override
    public void init(UtilConfiguration config) {
        // Only the first configuration is kept; later init calls are ignored, even when they pass
        // a different config.
        if (this.mConfig == null) {
            this.mConfig = config;
        }
    }
}
