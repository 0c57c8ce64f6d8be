/*
 * Failure callback for a download. Given the Throwable, it emits an Options with useNewOptions
 * false and completes the stream, then reports a failed result with the error message to the
 * progress callback.
 */
package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadFailureAction implements Function1 {
    public final DownloadCallbacks.Sink sink;
    public final String url;
    public final String savePath;
    public final DownloadCallbacks.ProgressCallback progressListener;
    public final String name;

    public DownloadFailureAction(DownloadCallbacks.Sink sink, String url, String savePath, DownloadCallbacks.ProgressCallback progressListener, String name) {
        this.sink = sink;
        this.url = url;
        this.savePath = savePath;
        this.progressListener = progressListener;
        this.name = name;
    }

    @Override
    public final Object invoke(Object throwable) {
        // The argument must be a Throwable; any other type fails the cast.
        Throwable error = (Throwable) throwable;
        if (this.sink != null) {
            DownloadCallbacks.Options options = new DownloadCallbacks.Options();
            options.useNewOptions = false;
            // The sink must be a SinkWrapper; any other Sink implementation fails this cast.
            io.reactivex.ObservableEmitter<Object> emitter = ((SinkWrapper) this.sink).emitter;
            emitter.onNext(options);
            emitter.onComplete();
        }
        DownloadCallbacks.ProgressCallback progressCallback = this.progressListener;
        if (progressCallback != null) {
            progressCallback.onResult(false, this.name, error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
