// The account layer: the SDK's config and main-thread handler once init has run.
package lib.core.account.setup;

import android.os.Handler;
import android.os.Looper;

import lib.core.account.CacheEntry;

public class SdkRuntime {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static CacheEntry config;
    public static boolean initialized;

    public static CacheEntry getConfig() {
        return config;
    }

    public static void initSdk() {
        initialized = true;
    }
}
