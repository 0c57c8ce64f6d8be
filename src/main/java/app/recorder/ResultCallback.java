package app.recorder;

/**
 * Told the result of a one-shot recorder step (init, perf).
 */
public interface ResultCallback {
    void onResult(int ret);
}
