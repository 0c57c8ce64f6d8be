package bench.analytics;

import bench.util.Log2;

import org.json.JSONObject;

/**
 * Reports a bench event with its parameters to the bench log.
 */
public class Analytics {
    public static void report(String event, JSONObject params) {
        Log2.logInfo("Analytics", event + " " + params);
    }
}
