package app.pagedetail;

import android.view.View;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import java.io.File;

/**
 * Progress is cleared first. The player view is made visible only after the video path
 * is set.
 */
public final class ShowVideoTask implements Runnable {
    public final PageDetail pageDetail;
    public final File file;

    public ShowVideoTask(PageDetail pageDetail, File file) {
        this.pageDetail = pageDetail;
        this.file = file;
    }

    @Override
    public void run() {
        PageDetail pageDetail = this.pageDetail;
        File file = this.file;
        pageDetail.progressController.dismiss();
        pageDetail.progressController.setProgress(0);
        pageDetail.setVideoURL(file.getAbsolutePath());
        pageDetail.playerView.setVisibility(View.VISIBLE);
    }
}
