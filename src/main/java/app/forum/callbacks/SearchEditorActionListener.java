/*
 * Keyboard action handler for the search box. On the search action it hides the soft keyboard and
 * starts a search, or shows a no-network toast when offline. Every action id is logged.
 */
package app.forum.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.global.R;

import app.common.util.DialogUtils;
import app.network.util.NetworkUtils2;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchActivity activity = this.activity;
        Logger.d("SearchActivity", "SearchEditText: action -> " + actionId);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DialogUtils.hideSoftInput(activity);
            if (!NetworkUtils2.isNetworkAvailable()) {
                activity.getApplicationContext();
                GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
            } else {
                activity.startSearch();
            }
        }

        // Returning false leaves the event unconsumed, so the TextView still applies its default
        // handling for every action, search included.
        return false;
    }

    public SearchEditorActionListener(@NonNull SearchActivity activity) {

        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
