/*
 * A runnable that passes a progress snapshot to FileDownloadCallback's listener. The values are
 * fixed when it is built, so each post carries exactly what the bridge received at that moment.
 */
package app.network.callback;

public final class ProgressNotifier implements Runnable {
    public final FileDownloadCallback callback;
    public final float progress;
    public final long downloaded;
    public final long total;

    public ProgressNotifier(FileDownloadCallback callback, long downloaded, long total, float progress) {
        this.callback = callback;
        this.downloaded = downloaded;
        this.total = total;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.callback.listener.onProgress(this.downloaded, this.total, this.progress);
    }
}
