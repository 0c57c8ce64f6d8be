package app.hybrid.task;

/**
 * Receives a cached result, or null when there is none.
 */
public interface Callback2 {
    void onResult(org.json.JSONObject object);
}
