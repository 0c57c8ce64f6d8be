package app.pagedetail;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Posts the error to the page handler, where PlayerErrorTask resets progress and raises the event.
 */
public final class DownloadFailureCallback implements Function1<Throwable, Unit> {
    public final PageDetail pageDetail;

    public DownloadFailureCallback(PageDetail pageDetail2) {
        this.pageDetail = pageDetail2;
    }

    @Override
    public Unit invoke(Throwable th) {
        this.pageDetail.handler.post(new PlayerErrorTask(this.pageDetail, th));
        return Unit.INSTANCE;
    }
}
