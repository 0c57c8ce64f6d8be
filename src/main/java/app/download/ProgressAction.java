package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProgressAction implements Function3 {
    public final DownloadCallbacks.ProgressCallback $progressListener;

    public ProgressAction(DownloadCallbacks.ProgressCallback progressCallback) {
        this.$progressListener = progressCallback;
    }

    @Override
    public final Object invoke(Object l, Object l2, Object f2) {
        Float floatValue = (Float) f2;
        DownloadCallbacks.ProgressCallback progressCallback = this.$progressListener;
        if (progressCallback != null) {
            progressCallback.onProgress(floatValue);
        }
        return Unit.INSTANCE;
    }
}
