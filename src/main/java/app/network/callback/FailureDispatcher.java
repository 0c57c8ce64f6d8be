/*
 * A runnable that FileDownloadCallback posts when streaming into the file throws. It gives that
 * exception to the listener before any IOException is rethrown.
 */
package app.network.callback;

public final class FailureDispatcher implements Runnable {
    public final FileDownloadCallback callback;
    public final Exception exception;

    public FailureDispatcher(FileDownloadCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.listener.onFailure(this.exception);
    }
}
