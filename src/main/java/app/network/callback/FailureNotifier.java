/*
 * A runnable that FileDownloadCallback posts for rejected responses, such as a non-2xx status, a
 * missing body or content type, JSON, or an unexpected type.
 */
package app.network.callback;

public final class FailureNotifier implements Runnable {
    public final FileDownloadCallback callback;
    public final Exception exception;

    public FailureNotifier(FileDownloadCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.listener.onFailure(this.exception);
    }
}
