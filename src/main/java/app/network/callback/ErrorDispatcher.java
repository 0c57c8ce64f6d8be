/*
 * A runnable that FileDownloader posts after a failed copy; on the handler's thread it hands the
 * caught exception to the listener's onFailure.
 */
package app.network.callback;

public final class ErrorDispatcher implements Runnable {
    public final FileDownloader downloader;
    public final Exception exception;

    public ErrorDispatcher(FileDownloader downloader, Exception exception) {
        this.downloader = downloader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.downloader.listener.onFailure(this.exception);
    }
}
