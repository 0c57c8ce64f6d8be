/*
 * Wraps the fragment's visible-item tracking as a Runnable. rv_container is read when run, not
 * when constructed, so it reflects the list at that moment.
 */
package app.forum.tabs.callbacks;

import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

/**
 * Tracks the items visible in the fragment's rv_container.
 */
public final class BoardTabRefreshRunnable implements Runnable {
    public final BoardTabAllFragment callback;

    @Override
    public final void run() {
        BoardTabAllFragment fragment = this.callback;
        fragment.trackVisibleItems(fragment.rv_container);
    }

    public BoardTabRefreshRunnable(BoardTabAllFragment callback) {
        this.callback = callback;
    }
}
