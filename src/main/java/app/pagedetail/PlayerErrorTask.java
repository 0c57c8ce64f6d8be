/*
 * Handles a failed download on the page's handler. It logs the error, hides the progress display
 * and resets it to 0, then posts a PlayerErrorEvent on the default EventBus whose text is
 * PageDetail.TAG followed by ".onPlayerError".
 */
package app.pagedetail;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.widget.PageDetail;

import app.event.PlayerErrorEvent;
import app.util.AppUtils2;

import java.util.Objects;

public final class PlayerErrorTask implements Runnable {
    public final PageDetail pageDetail;
    public final Throwable error;

    public PlayerErrorTask(PageDetail pageDetail, Throwable error) {
        this.pageDetail = pageDetail;
        this.error = error;
    }

    @Override
    public void run() {
        PageDetail pageDetail = this.pageDetail;
        Throwable error = this.error;
        // A null page throws here, before anything is logged.
        Objects.requireNonNull(pageDetail);
        String tag = PageDetail.TAG;
        Logger.d(tag, "setUrl: ", error);
        pageDetail.progressController.dismiss();
        pageDetail.progressController.setProgress(0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerErrorEvent(AppUtils2.concatTwo(tag, ".onPlayerError")));
    }
}
