/*
 * A runnable that FileDownloadCallback posts from onFailure; it forwards the transport IOException
 * to the listener on the main-looper handler instead of OkHttp's thread.
 */
package app.network.callback;

import java.io.IOException;

public final class IoFailureNotifier implements Runnable {
    public final FileDownloadCallback callback;
    public final IOException exception;

    public IoFailureNotifier(FileDownloadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.listener.onFailure(this.exception);
    }
}
