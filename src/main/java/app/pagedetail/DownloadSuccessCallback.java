/*
 * Download success callback that ignores the reported path and posts a ShowVideoTask for the File
 * it was built with. SetUrlTask builds it with the same file it asked the download to save to.
 */
package app.pagedetail;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadSuccessCallback implements Function1<String, Unit> {
    public final PageDetail pageDetail;
    public final File file;

    public DownloadSuccessCallback(PageDetail pageDetail, File file) {
        this.pageDetail = pageDetail;
        this.file = file;
    }

    @Override
    public Unit invoke(String path) {
        this.pageDetail.handler.post(new ShowVideoTask(this.pageDetail, this.file));
        return Unit.INSTANCE;
    }
}
