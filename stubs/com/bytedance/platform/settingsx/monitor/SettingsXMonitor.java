// Stand-in for the maker's second settings SDK (settingsx): its read-time monitor; the stand-in reports nothing.
package com.bytedance.platform.settingsx.monitor;

public final class SettingsXMonitor {
    private SettingsXMonitor() {
    }

    public static void monitorDuration(String key, int type, int count, long startTime) {
    }
}
