// Stand-in for the ByteBench native strategy port: no native engine here, so every lookup answers its default.
package com.benchmark.strategy.nativePort;

import bench.settings.Settings2;

public class ByteBenchStrategyPort {
    public void init(Settings2 settings, int appId) {
    }

    public String getString(String key, String defaultValue, boolean isRemote) {
        return defaultValue;
    }

    public boolean hasFeature(String name) {
        return false;
    }

    public boolean getBoolean(String key, boolean defaultValue, boolean isRemote) {
        return defaultValue;
    }

    public int getInt(String key, int defaultValue, boolean isRemote) {
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue, boolean isRemote) {
        return defaultValue;
    }
}
