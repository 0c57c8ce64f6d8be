package app.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance values of the recorder (type 0) and editor (type 1), kept per type until reset.
 */
public final class EventReporter {
    private static final Map<Integer, Map<String, Long>> VALUES = new HashMap<>();

    private EventReporter() {
    }

    public static synchronized void reset(int type) {
        VALUES.remove(type);
    }

    public static synchronized void report(int type, String key, long value) {
        Map<String, Long> map = VALUES.get(type);
        if (map == null) {
            map = new HashMap<>();
            VALUES.put(type, map);
        }
        map.put(key, value);
    }
}
