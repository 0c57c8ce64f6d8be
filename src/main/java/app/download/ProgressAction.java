/*
 * Forwards only the percent from a (current, total, percent) progress call to the
 * ProgressCallback; the byte counts are ignored.
 */
package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProgressAction implements Function3 {
    public final DownloadCallbacks.ProgressCallback progressListener;

    public ProgressAction(DownloadCallbacks.ProgressCallback progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public final Object invoke(Object current, Object total, Object percent) {
        // percent must be a Float. It is unboxed for onProgress, so a null value fails there.
        Float percentValue = (Float) percent;
        DownloadCallbacks.ProgressCallback progressCallback = this.progressListener;
        if (progressCallback != null) {
            progressCallback.onProgress(percentValue);
        }
        return Unit.INSTANCE;
    }
}
