package bench.core;

import bench.util.NativeLoader;

/**
 * The bench is available once its native libraries are loaded; a failed load is retried on the
 * next check.
 */
public class ConfigCheck {
    public static boolean isAvailable() {
        NativeLoader.loadNativeLibs();
        return NativeLoader.loaded;
    }
}
