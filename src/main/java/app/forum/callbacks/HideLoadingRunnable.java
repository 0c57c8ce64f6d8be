/*
 * Runs on the view pager's queue after CategoryCallback succeeds, and stops the board screen's
 * refresh indicator through the owning callback's activity.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;

public final class HideLoadingRunnable implements Runnable {
    public final CategoryCallback owner;

    public HideLoadingRunnable(CategoryCallback categoryCallback) {
        this.owner = categoryCallback;
    }

    @Override
    public final void run() {
        ForumBoardDetailActivity activity = this.owner.activity;
        activity.updateRefreshState(false);
    }
}
