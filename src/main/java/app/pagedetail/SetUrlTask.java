/*
 * Starts downloading url into file for the page, with callbacks that each come back through the
 * page's handler. Progress updates the display, success shows the video from file, and failure
 * resets progress and posts an error event.
 */
package app.pagedetail;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.widget.PageDetail;

import app.download.LocalNetworkUrlManager;

import java.io.File;
import java.util.Objects;

public final class SetUrlTask implements Runnable {
    public final PageDetail pageDetail;
    public final String url;
    public final File file;

    public SetUrlTask(PageDetail pageDetail, String url, File file) {
        this.pageDetail = pageDetail;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        PageDetail pageDetail = this.pageDetail;
        String url = this.url;
        File file = this.file;
        Objects.requireNonNull(pageDetail);
        Logger.d(PageDetail.TAG, "setUrl: " + url);
        // The absolute path becomes saveTo, which downloadFile splits into folder and file name on
        // the local path.
        LocalNetworkUrlManager.downloadFile(url, file.getAbsolutePath(), new DownloadSuccessCallback(pageDetail, file), new DownloadFailureCallback(pageDetail), new ProgressCallback(pageDetail));
    }
}
