/*
 * Handles a tap on the reply screen's like button. With no network it shows the default no-network
 * toast. When logged in, it calls showEmptyView with the opposite of the action bar's current
 * liked state. Otherwise it starts login and defers that same call to ReplyLikeLoginListener.
 */
package app.forum.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.global.R;

import java.util.Objects;

import app.bootstrap.UserSession;
import app.bootstrap.AppUtils2;
import app.network.util.NetworkUtils2;

public final class ReplyLikeClickListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;
    @Override
    public final void onClick(View view) {
        ReplyBaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!NetworkUtils2.isNetworkAvailable()) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
        } else if (UserSession.SingletonHolder.instance.isLoggedIn()) {
            // The argument is the inverse of the current state: a liked bar passes false, an
            // unliked one passes true.
            activity.showEmptyView(!activity.actionBar.isLiked());
        } else {
            AppUtils2.startLogin3(new ReplyLikeLoginListener(activity));
        }
    }

    public ReplyLikeClickListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }
}
