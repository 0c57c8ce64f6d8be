/*
 * A Kotlin one-argument callback for a finished media download, whose argument is the detected
 * MIME type. It clears the downloading flag, shows the given toast and posts a progress dialog
 * reset. It then hands the downloaded file to FileDownloader to be saved. A ShareIntentCallback
 * built with the same share flag and MIME type receives the save result, so the chooser opens only
 * in share mode.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;

import app.permission.FileDownloader;
import app.gallery.track.GalleryTrackItem;
import app.gallery.track.ShareTracker;

import java.io.File;

/**
 * Runs when a download finishes; result is the detected MIME type. Saving happens after the UI is
 * reset.
 */
public final class PhotoDownloadSuccessCallback implements kotlin.jvm.functions.Function1 {
    public final PhotoDownloadActivity activity;
    public final String toast;
    public final boolean share;
    public final FileBean file;
    /**
     * Chooses saveFileWithType, which also receives the MIME type and file name, over the plain
     * saveFile call.
     */
    public final boolean alternate;
    /**
     * The downloaded file; only its absolute path is passed on to FileDownloader.
     */
    public final File targetFile;
    public final String fileName;

    public PhotoDownloadSuccessCallback(PhotoDownloadActivity activity, String toast, boolean share, FileBean file, boolean alternate, File targetFile, String fileName) {
        this.activity = activity;
        this.toast = toast;
        this.share = share;
        this.file = file;
        this.alternate = alternate;
        this.targetFile = targetFile;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object result) {
        final PhotoDownloadActivity activity = this.activity;
        final String toast = this.toast;
        final boolean share = this.share;
        final FileBean file = this.file;
        final boolean alternate = this.alternate;
        final File targetFile = this.targetFile;
        final String fileName = this.fileName;

        String mimeType = (String) result;
        Logger.d(PhotoDownloadActivity.TAG2, "onSuccess: got mimeType " + mimeType);
        activity.isDownloading = false;
        GlobalUIManager.showToast(toast, null, null);
        // The reset is only queued on the main handler; the save below starts without waiting for
        // it to run.
        activity.mainHandler.post(new PhotoDownloadResetRunnable(activity));
        // Only non-share downloads are tracked, as successes with an empty reason; share-mode
        // success is not reported here.
        if (!share) {
            ShareTracker.INSTANCE.reportDownload(GalleryTrackItem.fromFileBean(file), true, "");
        }
        ShareIntentCallback shareIntentCallback = new ShareIntentCallback(activity, share, mimeType);
        FileDownloader downloader = FileDownloader.INSTANCE;
        // Example: with alternate true and mimeType image/jpeg, this calls
        // saveFileWithType(activity, path, "image/jpeg", fileName, true, callback); with false,
        // saveFile gets only the path and the callback.
        if (alternate) {
            downloader.saveFileWithType(activity, targetFile.getAbsolutePath(), mimeType, fileName, true, shareIntentCallback);
        } else {
            downloader.saveFile(activity, targetFile.getAbsolutePath(), shareIntentCallback);
        }
        return kotlin.Unit.INSTANCE;
    }
}
