package bench.core;

import bench.settings.Settings2;

/**
 * Strategy values of one app id; ByteBenchStrategy answers them from the bench engine.
 */
public interface Strategy {
    String getString(String key, String defaultValue);

    String getStringRemote(String key, String defaultValue, boolean isRemote);

    boolean hasFeature(String name);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String name, float defaultValue);

    int init(Settings2 settings);
}
