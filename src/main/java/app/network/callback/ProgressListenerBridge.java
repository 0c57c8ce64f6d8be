/*
 * Adapts ProgressListener calls from the download body into ProgressNotifier runnables, posted on
 * FileDownloadCallback's main-looper handler with the values as reported.
 */
package app.network.callback;

import app.network.callback2.ProgressListener;

public final class ProgressListenerBridge implements ProgressListener {
    public final FileDownloadCallback callback;

    public ProgressListenerBridge(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(long downloaded, long total, float progress) {
        this.callback.handler.post(new ProgressNotifier(this.callback, downloaded, total, progress));
    }
}
