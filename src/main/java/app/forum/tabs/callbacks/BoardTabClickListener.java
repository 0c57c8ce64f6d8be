/*
 * Handles a tap in the board tab. Offline, it clears the fragment's loading state and shows the
 * no-network toast. Online, it updates the empty state with true and refreshes the list unless a
 * request is already running.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;
import com.quasavex.assistantphone.global.R;

import java.util.Objects;

import app.network.util.NetworkUtils2;

public final class BoardTabClickListener implements View.OnClickListener {
    public final BoardTabAllFragment fragment;
    @Override
    public final void onClick(View view) {
        BoardTabAllFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (!NetworkUtils2.isNetworkAvailable()) {
            fragment.setLoadingState(false);
            fragment.getActivity();
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        fragment.updateEmptyState(true);
        // Skipping the refresh while isRequesting is set stops repeated taps from starting
        // overlapping requests.
        if (!fragment.isRequesting) {
            fragment.refreshList(false);
        }
    }

    public BoardTabClickListener(BoardTabAllFragment fragment) {
        this.fragment = fragment;
    }
}
