package app.forum.tabs.callbacks;

import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment$RefreshCallback;

/**
 * Reaches the fragment through the callback's outer reference and tracks the items visible in
 * rv_container.
 */
public final class BoardTabRefreshRunnable implements Runnable {
    public final BoardTabAllFragment$RefreshCallback callback;

    @Override
    public final void run() {
        BoardTabAllFragment$RefreshCallback this$0 = this.callback;
        BoardTabAllFragment fragment = this$0.this$0;
        fragment.trackVisibleItems(fragment.rv_container);
    }

    public BoardTabRefreshRunnable(BoardTabAllFragment$RefreshCallback callback) {
        this.callback = callback;
    }
}
