/*
 * A runnable posted when FileDownloadCallback finds a non-empty file already present. onSuccess
 * receives the response media type instead of file content.
 */
package app.network.callback;

public final class SuccessNotifier implements Runnable {
    public final FileDownloadCallback callback;
    public final String body;

    public SuccessNotifier(FileDownloadCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        this.callback.listener.onSuccess(this.body);
    }
}
