package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Failure counterpart of DownloadSuccessAction. The sink always gets useNewOptions false. The
 * listener gets the throwable's message, which may be null.
 */
public final class DownloadFailureAction implements Function1 {
    public final DownloadCallbacks.Sink $sink;
    public final String $url;
    public final String $savePath;
    public final DownloadCallbacks.ProgressCallback $progressListener;
    public final String $name;

    public DownloadFailureAction(DownloadCallbacks.Sink sink, String str, String str2, DownloadCallbacks.ProgressCallback progressCallback, String str3) {
        this.$sink = sink;
        this.$url = str;
        this.$savePath = str2;
        this.$progressListener = progressCallback;
        this.$name = str3;
    }

    @Override
    public final Object invoke(Object th) {
        Throwable th2 = (Throwable) th;
        if (this.$sink != null) {
            DownloadCallbacks.Options options = new DownloadCallbacks.Options();
            options.useNewOptions = false;
            // The sink must be a SinkWrapper, or this cast throws.
            io.reactivex.ObservableEmitter<Object> emitter = ((SinkWrapper) this.$sink).emitter;
            emitter.onNext(options);
            emitter.onComplete();
        }
        DownloadCallbacks.ProgressCallback progressCallback = this.$progressListener;
        if (progressCallback != null) {
            progressCallback.onResult(false, this.$name, th2.getMessage());
        }
        return Unit.INSTANCE;
    }
}
