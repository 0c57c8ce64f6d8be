// Stand-in for the casting SDK's context registry: each discovery object carries the cast context it was made for.
package com.byted.cast.common;

public class ContextManager {
    private static final CastLogger LOGGER = new CastLogger();
    private static final CastMonitor MONITOR = new CastMonitor();

    public static CastLogger getLogger(CastContext context) {
        return LOGGER;
    }

    public static CastMonitor getMonitor(CastContext context) {
        return MONITOR;
    }

    /** The configuration the session was initialised with, kept on its context. */
    public static ConfigManager getConfigManager(CastContext context) {
        return context.configManager;
    }

    /** One casting session's context; the discovery code only hands it on. */
    public static class CastContext {
        final ConfigManager configManager = new ConfigManager();
    }
}
