/*
 * Download progress callback that drops the byte counts and posts only the progress float to the
 * page's handler as a ProgressUpdateTask.
 */
package app.pagedetail;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProgressCallback implements Function3<Long, Long, Float, Unit> {
    public final PageDetail pageDetail;

    public ProgressCallback(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }

    @Override
    public Unit invoke(Long current, Long total, Float progress) {
        this.pageDetail.handler.post(new ProgressUpdateTask(this.pageDetail, progress));
        return Unit.INSTANCE;
    }
}
