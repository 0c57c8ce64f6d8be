/*
 * Retries loading the trends list on click. Without a network it finishes the refresh as failed
 * and shows a toast. Otherwise it shows a toast-style loading indicator and, unless a load is
 * already running, marks an automatic refresh as pending and reloads from the start.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

// ForumTrendFragment: 热帖重试点击
public final class TrendRetryClickListener implements android.view.View.OnClickListener {
    public final ForumTabTrendFragment fragment;

    public TrendRetryClickListener(ForumTabTrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ForumTabTrendFragment fragment = this.fragment;
        if (!NetworkUtils2.isNetworkAvailable()) {
            fragment.finishRefresh(false);
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip));
        } else {
            // The indicator is shown even while a load is running, so a repeat tap gives feedback
            // without starting a second load.
            fragment.showLoading(Loading.Style.Toast);
            // 正在加载时不重复请求
            if (!fragment.loading) {
                // The pending flag is set first, so it is already true when reloadFromStart runs.
                fragment.autoRefreshPending = true;
                fragment.reloadFromStart();
            }
        }
    }
}
