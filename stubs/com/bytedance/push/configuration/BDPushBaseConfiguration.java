// Stand-in for the maker's push SDK: app identity and push server host.
package com.bytedance.push.configuration;

import com.bytedance.push.AppInfo;

public class BDPushBaseConfiguration {
    public final AppInfo appInfo;
    public final String host;
    public final boolean isBoe;

    public BDPushBaseConfiguration(AppInfo appInfo, String host, boolean isBoe) {
        this.appInfo = appInfo;
        this.host = host;
        this.isBoe = isBoe;
    }
}
