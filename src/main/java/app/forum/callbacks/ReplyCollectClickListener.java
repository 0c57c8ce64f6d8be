/*
 * Handles a tap on the reply screen's collect button, checking the network first and then the
 * login state. When online and logged in, it calls the activity's setRefreshing with true unless
 * the action bar already shows the article_detail_collect drawable. When logged out, it starts
 * login and hands the same step to ReplyCollectLoginListener to run after success.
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

public final class ReplyCollectClickListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;
    @Override
    public final void onClick(View view) {
        ReplyBaseActivity activity = this.activity;
        // Throws NullPointerException at tap time if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        if (!NetworkUtils2.isNetworkAvailable()) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
        } else if (UserSession.SingletonHolder.instance.isLoggedIn()) {
            activity.setRefreshing(!(activity.actionBar.collectDrawableRes == com.bytedance.picovr.toplayer.R.drawable.article_detail_collect));
        } else {
            AppUtils2.startLogin3(new ReplyCollectLoginListener(activity));
        }
    }

    public ReplyCollectClickListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }
}
