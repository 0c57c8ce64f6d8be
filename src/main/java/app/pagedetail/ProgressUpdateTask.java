/*
 * Applies one download progress value to the page's progress display.
 */
package app.pagedetail;

import com.quasavex.assistantphone.connect.widget.PageDetail;

public final class ProgressUpdateTask implements Runnable {
    public final PageDetail pageDetail;
    public final Float progress;

    public ProgressUpdateTask(PageDetail pageDetail, Float progress) {
        this.pageDetail = pageDetail;
        this.progress = progress;
    }

    @Override
    public void run() {
        // intValue truncates, so 42.9 shows as 42, and a null progress throws on unboxing.
        this.pageDetail.progressController.setProgress(this.progress.intValue());
    }
}
