/*
 * Handles taps on the board tab's placeholder. With no network it shows the default no-network
 * toast and stops. Otherwise it asks the fragment to reload categories, unless a category tree
 * request is already running.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

/**
 * The board tab's placeholder button: offline only a toast, else the boards load again.
 */
public final class PlaceHolderClickListener implements View.OnClickListener {
    public final ForumTabBoardFragment fragment;

    public PlaceHolderClickListener(ForumTabBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        // Skipping while categoryTreeRequesting is set keeps repeated taps from starting a second
        // request.
        if (!fragment.categoryTreeRequesting) {
            fragment.reloadCategories();
        }
    }
}
