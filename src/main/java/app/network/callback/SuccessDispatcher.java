/*
 * A runnable posted after FileDownloadCallback finishes writing the file. onSuccess receives the
 * response media type, not the downloaded content.
 */
package app.network.callback;

public final class SuccessDispatcher implements Runnable {
    public final FileDownloadCallback callback;
    public final String body;

    public SuccessDispatcher(FileDownloadCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        this.callback.listener.onSuccess(this.body);
    }
}
