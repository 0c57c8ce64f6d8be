/*
 * A permission callback for sharing a media file. A grant marks the activity as downloading and
 * saves the file in share mode; a denial shows the toast saying all permissions must be granted.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;

import app.permission.PermissionHelper;
import app.sport.util.SportUtils;

public class ShareDownloadPermissionListener implements PermissionHelper.PermissionCallback {
    public final PhotoDownloadActivity activity;
    public final FileBean file;

    public ShareDownloadPermissionListener(PhotoDownloadActivity activity, FileBean file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onGranted() {
        // Set before the save starts; the success and failure download callbacks are where it is
        // set back to false.
        this.activity.isDownloading = true;

        // Any throwable is logged with a share-specific message and not rethrown; isDownloading is
        // not reset on this path.
        try {
            // true is the share flag; apart from this flag and the log text, the listener matches
            // DownloadPermissionListener.
            PhotoDownloadActivity.saveMediaToLocal(this.activity, true, this.file);
        } catch (Throwable t) {
            Logger.i(PhotoDownloadActivity.TAG2, "share download got error " + t);
        }
    }

    @Override
    public void onDenied() {
        SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.permission_must_agree_all);
    }
}
