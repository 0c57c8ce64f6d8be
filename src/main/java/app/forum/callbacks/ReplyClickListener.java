/*
 * Click handler for reply actions on ReplyBaseActivity. With no network it shows a toast.
 * Otherwise it hands the clicked view to bindItemView, first sending a logged-out user through
 * login.
 */
package app.forum.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.global.R;

import app.bootstrap.AppUtils2;
import app.network.util.NetworkUtils2;
import app.bootstrap.UserSession;

/**
 * 基类回复点击监听
 */
public final class ReplyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        ReplyBaseActivity activity = this.activity;
        // Kept in a final local so that the login callback below can later pass this same view to
        // bindItemView.
        final View itemView = v;

        if (!NetworkUtils2.isNetworkAvailable()) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
        } else if (UserSession.SingletonHolder.instance.isLoggedIn()) {
            activity.bindItemView(itemView);
        } else {
            // 未登录时先登录，登录后再继续
            AppUtils2.startLogin3(() -> activity.bindItemView(itemView));
        }
    }

    public ReplyClickListener(@NonNull ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final ReplyBaseActivity activity;
}
