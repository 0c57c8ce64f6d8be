package app.service.api;

import java.util.Map;

/**
 * The answer of a ShareDataService call: the result map (code, msg, data) of the method that
 * handled it.
 */
public interface ResultCallback {
    void onResult(Map<String, ?> result);
}
