/*
 * Listens for the photo list's load results and ends the pull-to-refresh whether the load
 * succeeded or failed. It logs the result under PhotoActivity's tag.
 */
package app.main.connect.phone.media.gallery;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

/**
 * Ends the photo list's pull-to-refresh when a page load finishes, and logs the outcome.
 */
public final class Logger2 implements PhotoActivity.LoadStateListener {
    public final PhotoActivity activity;

    public Logger2(PhotoActivity activity) {
        this.activity = activity;
    }

    public final void onLoadFinished(boolean success) {
        Logger.d(PhotoActivity.TAG, "onLoadFinished: " + success);
        SwipeRefreshLayout refreshLayout = this.activity.refreshLayout;
        // A null refreshLayout on the activity is skipped, so then only the log runs.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
