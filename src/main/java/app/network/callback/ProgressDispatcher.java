/*
 * A main-thread runnable that reports FileDownloader progress. It reads bytesWritten when it runs,
 * then divides by the total, so 50000 of 200000 gives 0.25.
 */
package app.network.callback;

public final class ProgressDispatcher implements Runnable {
    public final FileDownloader downloader;
    public final long totalLength;

    public ProgressDispatcher(FileDownloader downloader, long totalLength) {
        this.downloader = downloader;
        this.totalLength = totalLength;
    }

    @Override
    public final void run() {
        FileDownloader downloader = this.downloader;
        long written = downloader.bytesWritten;
        downloader.listener.onProgress(written, this.totalLength, 1.0f * (written * 1.0f / this.totalLength));
    }
}
