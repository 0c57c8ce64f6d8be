package app.async;

/**
 * Receives the outcome of an asynchronous request on the main thread: its result, or the failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable throwable);
}
