// Stand-in for the maker's network library: holds the app's Cronet dependency.
package com.bytedance.frameworks.baselib.network.http.cronet;

public class CronetDependManager {
    private static final CronetDependManager INSTANCE = new CronetDependManager();
    public volatile ICronetDepend cronetDepend;

    public static CronetDependManager getInstance() {
        return INSTANCE;
    }

    public boolean loggerDebug() {
        ICronetDepend depend = cronetDepend;
        return depend != null && depend.loggerDebug();
    }
}
