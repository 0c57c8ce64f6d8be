/*
 * Reopens the comment dialog from a queued task. run shows the dialog with first argument 0, the
 * stored message, request code and title, the activity's current mention info and no images. It
 * then reports the same message, request code and title to onPostRequested.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity.ReplyLoginResultListener;

public final class ReplyRetryRunnable implements Runnable {
    public final ReplyLoginResultListener callback;
    public final String message;
    public final int requestCode;
    public final String title;

    public ReplyRetryRunnable(ReplyLoginResultListener callback, String message, int requestCode, String title) {
        this.callback = callback;
        this.message = message;
        this.requestCode = requestCode;
        this.title = title;
    }

    @Override
    public final void run() {
        ReplyBaseActivity activity = this.callback.activity;
        activity.showCommentDialog(0, this.message, this.requestCode, this.title, activity.mentionInfo, null);
        this.callback.activity.onPostRequested(0, this.requestCode, this.title, this.message);
    }
}
