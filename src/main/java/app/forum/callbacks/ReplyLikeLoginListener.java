/*
 * Completes a like tap that needed login. After login succeeds, it calls the activity's
 * showEmptyView with the inverse of the action bar's liked state, as the click handler does.
 */
package app.forum.callbacks;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

public final class ReplyLikeLoginListener implements LoginFlowListener {
    public final ReplyBaseActivity activity;
    @Override
    public final void onLoginSuccess() {
        ReplyBaseActivity activity = this.activity;
        activity.showEmptyView(!activity.actionBar.isLiked());
    }

    public ReplyLikeLoginListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }
}
