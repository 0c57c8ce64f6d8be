/*
 * Closes the photo download activity's progress dialog and sets its progress back to 0, so the
 * dialog starts from zero when shown again.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadRefreshRunnable implements Runnable {
    public final PhotoDownloadActivity activity;
    
    public PhotoDownloadRefreshRunnable(PhotoDownloadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        PhotoDownloadActivity activity = this.activity;
        activity.progressDialog.dismiss();
        activity.progressDialog.setProgress(0);
    }
}
