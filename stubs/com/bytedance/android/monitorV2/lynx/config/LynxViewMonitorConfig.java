// Stand-in for the hybrid monitor SDK's Lynx view config: the business id, monitor and flags a Lynx view would be
// watched with.
package com.bytedance.android.monitorV2.lynx.config;

import com.bytedance.android.monitorV2.webview.HybridMonitorDefault;

public class LynxViewMonitorConfig {
    private final String bid;
    private final HybridMonitorDefault monitor;
    private boolean enableMonitor;
    private String virtualAID;

    public LynxViewMonitorConfig(String bid, HybridMonitorDefault monitor) {
        this.bid = bid;
        this.monitor = monitor;
    }

    public void setEnableMonitor(boolean enableMonitor) {
        this.enableMonitor = enableMonitor;
    }

    public void setVirtualAID(String virtualAID) {
        this.virtualAID = virtualAID;
    }
}
