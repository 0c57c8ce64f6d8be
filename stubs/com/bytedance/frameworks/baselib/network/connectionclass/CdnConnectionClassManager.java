// Stand-in for the maker's network library: the measured bandwidth class of CDN downloads.
package com.bytedance.frameworks.baselib.network.connectionclass;

public class CdnConnectionClassManager extends ConnectionClassManager {
    private static final CdnConnectionClassManager INSTANCE = new CdnConnectionClassManager();

    public static CdnConnectionClassManager getInstance() {
        return INSTANCE;
    }
}
