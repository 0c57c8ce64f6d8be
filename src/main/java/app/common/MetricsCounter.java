package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each cashier counter reaches each phase of its start.
 */
public final class MetricsCounter {
    private static final MetricsCounter instance = new MetricsCounter();
    private final Map<String, Integer> counts = new HashMap<>();

    public enum CounterType { INTEGRATED_COUNTER, EC_COUNTER }

    public enum CounterPhase { START, PARSER }

    public static MetricsCounter getInstance() {
        return instance;
    }

    public synchronized void count(CounterType type, CounterPhase phase) {
        counts.merge(type + "/" + phase, 1, Integer::sum);
    }
}
