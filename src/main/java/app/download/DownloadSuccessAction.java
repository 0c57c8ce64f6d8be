/*
 * Success callback for a download. Given the mime type string, it saves the downloaded file
 * through FileDownloader, emits one Options to the Rx stream and completes it, then reports
 * success to the progress callback. Paths containing .mp4 go through saveFileWithType with the
 * mime type; all other paths use saveFile.
 */
package app.download;

import android.content.Context;

import app.permission.FileDownloader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadSuccessAction implements Function1 {
    public final String savePath;
    public final Context context;
    public final DownloadCallbacks.Sink sink;
    public final String url;
    public final DownloadCallbacks.ProgressCallback progressListener;
    public final String name;

    public DownloadSuccessAction(String savePath, Context context, DownloadCallbacks.Sink sink, String url, DownloadCallbacks.ProgressCallback progressListener, String name) {
        this.savePath = savePath;
        this.context = context;
        this.sink = sink;
        this.url = url;
        this.progressListener = progressListener;
        this.name = name;
    }

    @Override
    public final Object invoke(Object result) {
        String mimeType = (String) result;
        String path = this.savePath;
        // This is a substring match, so a path such as clip.mp4.tmp also takes the typed branch.
        if (path.contains(".mp4")) {
            FileDownloader.INSTANCE.saveFileWithType(this.context.getApplicationContext(), this.savePath, mimeType, "", false, UriNoOpAction.INSTANCE);
        } else {
            FileDownloader.INSTANCE.saveFile(this.context.getApplicationContext(), this.savePath, DefaultUriAction.INSTANCE);
        }
        if (this.sink != null) {
            DownloadCallbacks.Options options = new DownloadCallbacks.Options();
            // enabled works as a one-shot switch. The first success after it is set emits false
            // and clears it; later successes emit true.
            if (DownloadCallbacks.enabled) {
                options.useNewOptions = false;
                DownloadCallbacks.enabled = false;
            } else {
                options.useNewOptions = true;
            }
            // The emitter completes right after one value, so each download yields exactly one
            // Options.
            io.reactivex.ObservableEmitter<Object> emitter = ((SinkWrapper) this.sink).emitter;
            emitter.onNext(options);
            emitter.onComplete();
        }
        DownloadCallbacks.ProgressCallback progressCallback = this.progressListener;
        if (progressCallback != null) {
            progressCallback.onResult(true, this.name, "download success");
        }
        return Unit.INSTANCE;
    }
}
