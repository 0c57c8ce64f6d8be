/*
 * A runnable that FileDownloader posts when a non-empty file already exists; it reports success
 * with an empty string.
 */
package app.network.callback;

public final class EmptySuccessDispatcher implements Runnable {
    public final FileDownloader downloader;

    public EmptySuccessDispatcher(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        this.downloader.listener.onSuccess("");
    }
}
