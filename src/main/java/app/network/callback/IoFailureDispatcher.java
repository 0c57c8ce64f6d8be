/*
 * A runnable that FileDownloader posts from onFailure; it forwards the transport IOException to
 * the listener on the main-looper handler instead of OkHttp's callback thread.
 */
package app.network.callback;

import java.io.IOException;

public final class IoFailureDispatcher implements Runnable {
    public final FileDownloader downloader;
    public final IOException exception;

    public IoFailureDispatcher(FileDownloader downloader, IOException exception) {
        this.downloader = downloader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.downloader.listener.onFailure(this.exception);
    }
}
