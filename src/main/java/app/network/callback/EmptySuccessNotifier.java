/*
 * A runnable that FileDownloader posts after a finished copy; it reports success to the listener
 * with an empty string.
 */
package app.network.callback;

public final class EmptySuccessNotifier implements Runnable {
    public final FileDownloader downloader;

    public EmptySuccessNotifier(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        this.downloader.listener.onSuccess("");
    }
}
