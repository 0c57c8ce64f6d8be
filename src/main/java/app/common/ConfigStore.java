package app.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values the cashier keeps for the length of one payment; released with the cashier.
 */
public final class ConfigStore {
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();

    private ConfigStore() {
    }
}
