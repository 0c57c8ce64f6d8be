/*
 * A main-handler step that applies one download percentage to the activity's progress dialog.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class ProgressUpdateRunnable implements Runnable {
    public final PhotoDownloadActivity activity;
    public final Float progress;

    public ProgressUpdateRunnable(PhotoDownloadActivity activity, Float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        final PhotoDownloadActivity activity = this.activity;
        final Float progress = this.progress;
        // intValue() truncates toward zero, so 42.9 shows as 42; progress and progressDialog must
        // both be non-null here.
        activity.progressDialog.setProgress(progress.intValue());
    }
}
