/*
 * Runnable that waits for a keyed result in `ResultCache` and hands it to a callback. Each pass
 * checks the key's ready flag. Once the flag is `TRUE`, `run` reads `jsonCache` for the same key,
 * which may give null, and delivers that value to the callback if one is set. It then sets `done`
 * and returns. A key never marked ready keeps the thread polling until `done` becomes true or the
 * thread is interrupted.
 */
package app.hybrid.task;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ResultWaiter implements Runnable {
    public String key;
    public boolean done;
    public Callback2 callback;

    public ResultWaiter(String key, Callback2 callback) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.key = key;
        this.callback = callback;
    }

    // Polls every 50 ms until the result for the key is marked ready
    @Override
    public void run() {
        try {
            while (!this.done) {
                // A missing flag (null) or `FALSE` both count as not ready.
                if (Intrinsics.areEqual(ResultCache.instance.readyFlags.get(this.key), Boolean.TRUE)) {
                    Callback2 callback = this.callback;
                    if (callback != null) {
                        JSONObject result = ResultCache.instance.jsonCache.get(this.key);
                        callback.onResult(result);
                    }
                    this.done = true;
                    return;
                }
                Thread.sleep(50L);
            }
        } catch (InterruptedException exception) {
            // Rethrown unchecked, since run() cannot declare it
            throw ResultWaiter.<RuntimeException>rethrow(exception);
        }
    }

    /**
     * Because of generic erasure, the cast to `T` is unchecked, so the original
     * `InterruptedException` is thrown unchanged without wrapping. The `RuntimeException` return
     * type only lets callers write `throw`.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
