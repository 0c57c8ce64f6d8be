/*
 * A main-handler step that hides the download progress dialog and sets it back to 0, so the next
 * download starts from an empty bar.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadResetRunnable implements Runnable {
    public final PhotoDownloadActivity activity;

    public PhotoDownloadResetRunnable(PhotoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final PhotoDownloadActivity activity = this.activity;
        // progressDialog must be non-null when this runs.
        activity.progressDialog.dismiss();
        activity.progressDialog.setProgress(0);
    }
}
