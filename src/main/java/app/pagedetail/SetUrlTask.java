package app.pagedetail;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.widget.PageDetail;

import app.download.LocalNetworkUrlManager;

import java.io.File;
import java.util.Objects;

/**
 * Downloads url into file. Every callback posts back through pageDetail.handler before touching
 * the page.
 */
public final class SetUrlTask implements Runnable {
    public final PageDetail pageDetail;
    public final String url;
    public final File file;

    public SetUrlTask(PageDetail pageDetail, String str, File file2) {
        this.pageDetail = pageDetail;
        this.url = str;
        this.file = file2;
    }

    @Override
    public void run() {
        PageDetail pageDetail = this.pageDetail;
        String str = this.url;
        File file = this.file;
        // A null pageDetail throws here, before anything is logged or downloaded.
        Objects.requireNonNull(pageDetail);
        Logger.d(PageDetail.TAG, "setUrl: " + str);
        LocalNetworkUrlManager.downloadFile(str, file.getAbsolutePath(), new DownloadSuccessCallback(pageDetail, file), new DownloadFailureCallback(pageDetail), new ProgressCallback(pageDetail));
    }
}
