package app.core.assistant.forum.ui.listener;

import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;

/**
 * Posted after the first page is laid out, so its shown posts are reported.
 */
public final class FirstLoadRunnable implements Runnable {
    public final BoardTabEssenceFragment fragment;

    public FirstLoadRunnable(BoardTabEssenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.trackVisibleItems(fragment.rv_container);
    }
}
