// Stand-in for the maker's network library: holds the app object that provides Cronet's app values.
package com.bytedance.frameworks.baselib.network.http.cronet;

public class CronetAppProviderManager {
    private static final CronetAppProviderManager INSTANCE = new CronetAppProviderManager();
    public volatile Object appProvider;

    public static CronetAppProviderManager getInstance() {
        return INSTANCE;
    }
}
