/*
 * Download failure callback that posts a PlayerErrorTask to the page's handler, so the error
 * handling runs on that handler's thread rather than the caller's.
 */
package app.pagedetail;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadFailureCallback implements Function1<Throwable, Unit> {
    public final PageDetail pageDetail;

    public DownloadFailureCallback(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }

    @Override
    public Unit invoke(Throwable error) {
        this.pageDetail.handler.post(new PlayerErrorTask(this.pageDetail, error));
        return Unit.INSTANCE;
    }
}
