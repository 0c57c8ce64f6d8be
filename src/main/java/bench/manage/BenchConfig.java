package bench.manage;

import android.content.Context;

/**
 * Settings of the device benchmark: where it caches, which service it asks and for which model.
 * The first config set stays; until then the benchmark is disabled.
 */
public class BenchConfig {
    public static BenchConfig instance = new BenchConfig(new Builder());
    public static boolean initialized;

    public final Context context;
    public final String cacheDir;
    public final String host;
    public final String deviceModel;
    public final int defaultAppId;
    public final String serviceId;
    public final String token;
    public final int retryCount;

    public BenchConfig(Builder builder) {
        context = builder.context;
        cacheDir = builder.cacheDir;
        host = builder.host;
        deviceModel = builder.deviceModel;
        defaultAppId = builder.defaultAppId;
        serviceId = builder.serviceId;
        token = builder.token;
        retryCount = builder.retryCount;
    }

    public boolean isEnabled() {
        return context != null;
    }

    public static class Builder {
        public Context context;
        public String cacheDir;
        public String host;
        public String deviceModel;
        public int defaultAppId;
        public String serviceId;
        public String token;
        public int retryCount;
    }
}
