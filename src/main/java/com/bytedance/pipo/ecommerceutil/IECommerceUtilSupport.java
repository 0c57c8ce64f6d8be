/*
 * Access point for the stored configuration and the storage and text services.
 */
package com.bytedance.pipo.ecommerceutil;

public interface IECommerceUtilSupport {
    UtilConfiguration getConfiguration();

    ISharedPreferencesService getSharedPreferencesService();

    IStarlingService getStarlingService();

    void init(UtilConfiguration config);
}
