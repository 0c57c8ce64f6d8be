/*
 * Runnable for the offline case of a post refresh. It ends the post list's refresh state and shows
 * the no-network toast. SearchRefreshRetryListener posts it 200 ms after a pull made while
 * offline.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.global.R;

public final class SearchNetworkRetryTask implements Runnable {
    @Override
    public final void run() {
        SearchActivity activity = this.activity;
        activity.finishPostRefresh();
        GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip));
    }

    public SearchNetworkRetryTask(@NonNull SearchActivity activity) {

        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
