/*
 * A Kotlin one-argument callback run when a media download fails. It clears the activity's
 * downloading flag, shows a download-failed toast and posts a progress refresh to the main
 * handler. In share mode it then shows a share-failed toast; otherwise it reports the failed
 * download with the error message to the share tracker.
 */
package app.connect.callback;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;

import app.gallery.track.GalleryTrackItem;
import app.gallery.track.ShareTracker;

public final class PhotoDownloadFailureCallback implements kotlin.jvm.functions.Function1 {
    public final PhotoDownloadActivity activity;
    public final boolean shareMode;
    public final FileBean file;

    public PhotoDownloadFailureCallback(PhotoDownloadActivity activity, boolean shareMode, FileBean file) {
        this.activity = activity;
        this.shareMode = shareMode;
        this.file = file;
    }

    @Override
    public final Object invoke(Object cause) {
        final PhotoDownloadActivity activity = this.activity;
        final boolean shareMode = this.shareMode;
        final FileBean file = this.file;

        // The cause's message goes to tracking.
        Throwable t = (Throwable) cause;
        activity.isDownloading = false;
        GlobalUIManager.showToast(activity.getString(R.string.connect_media_download_failed), null, null);
        // Posting to mainHandler queues the refresh on that handler's thread instead of running it
        // inline here.
        activity.mainHandler.post(new PhotoDownloadRefreshRunnable(activity));
        // In share mode the user sees two toasts, download-failed then share-failed, and nothing
        // reaches the tracker; failures are reported only for plain downloads.
        if (shareMode) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getResources().getText(R.string.connect_media_share_failed), null, null);
        } else {
            // getMessage() can be null for a throwable built without a message, and that null is
            // passed as the reason.
            ShareTracker.INSTANCE.reportDownload(GalleryTrackItem.fromFileBean(file), false, t.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
