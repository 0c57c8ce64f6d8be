/*
 * Runnable for the offline case of a user refresh. It ends the user list's refresh state and shows
 * the no-network toast. SearchRefreshListener posts it after 200 ms.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.global.R;

public final class SearchRetryTask implements Runnable {
    @Override
    public final void run() {
        SearchActivity activity = this.activity;

        activity.finishUserRefresh();
        GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip));
    }

   public SearchRetryTask (@NonNull SearchActivity activity) {
       this.activity=activity;
    }

    @NonNull
    public final SearchActivity activity;

}
