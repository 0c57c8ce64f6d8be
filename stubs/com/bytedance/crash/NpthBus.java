// Stand-in for the crash SDK: the shared state of its runtime (app context, common params, start time, server config).
package com.bytedance.crash;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class NpthBus {
    private static final long APP_START_TIME = System.currentTimeMillis();
    private static final ConfigManager CONFIG_MANAGER = new ConfigManager();
    private static volatile Context sApplicationContext;

    private NpthBus() {
    }

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static long getAppStartTime() {
        return APP_START_TIME;
    }

    public static CommonParams getCommonParams() {
        return new CommonParams(Npth.getCommonParams());
    }

    public static ConfigManager getConfigManager() {
        return CONFIG_MANAGER;
    }

    /** The app's common params, as Npth.init was given them. */
    public static final class CommonParams {
        private final ICommonParams params;

        CommonParams(ICommonParams params) {
            this.params = params;
        }

        public Map<String, Object> getParamsMapRaw() {
            Map<String, Object> map = params == null ? null : params.getCommonParams();
            return map == null ? new HashMap<>() : map;
        }
    }

    /** The server config; the stand-in fetches none, so there is no APM config manager. */
    public static final class ConfigManager {
        public ApmConfigManager getApmConfigManager() {
            return null;
        }
    }

    /** The server's per log_type upload switches. */
    public interface ApmConfigManager {
        boolean getLogTypeSwitch(String logType);
    }
}
