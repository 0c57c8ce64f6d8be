/*
 * A Kotlin three-argument download progress callback that forwards only the percentage. It posts a
 * ProgressUpdateRunnable to the activity's main handler so the progress dialog is updated there.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadProgressCallback implements kotlin.jvm.functions.Function3 {
    public final PhotoDownloadActivity activity;

    public PhotoDownloadProgressCallback(PhotoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object total, Object downloaded, Object progress) {
        final PhotoDownloadActivity activity = this.activity;
        Long totalLength = (Long) total;
        Long downloadedLength = (Long) downloaded;
        Float percent = (Float) progress;
        // Progress is dropped while no progress dialog exists; the check happens here, when
        // posting, not when the runnable later runs.
        if (activity.progressDialog != null) {
            activity.mainHandler.post(new ProgressUpdateRunnable(activity, percent));
        }

        return kotlin.Unit.INSTANCE;
    }
}
