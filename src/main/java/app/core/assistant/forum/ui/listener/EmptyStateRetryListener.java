/*
 * Retry handler for the best tab's empty state. Without a network, it clears the loading state and
 * shows a toast. Otherwise it updates the empty state and reloads the list from the start.
 */
package app.core.assistant.forum.ui.listener;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

/**
 * The best tab's retry button: offline only a toast, else the list loads again from the start.
 */
public final class EmptyStateRetryListener implements View.OnClickListener {
    public final BoardTabEssenceFragment fragment;

    public EmptyStateRetryListener(BoardTabEssenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            fragment.setLoadingState(false);
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        fragment.updateEmptyState(true);
        // Skipped while a request is loading, so a retry during one does not start a second.
        if (!fragment.isLoading) {
            fragment.refreshList(false);
        }
    }
}
