/*
 * Finishes a collect tap that was interrupted by login. Once login succeeds, it repeats the click
 * handler's step: setRefreshing gets false if the action bar shows the article_detail_collect
 * icon, and true for any other icon.
 */
package app.forum.callbacks;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

public final class ReplyCollectLoginListener implements LoginFlowListener {
    public final ReplyBaseActivity activity;
    @Override
    public final void onLoginSuccess() {
        ReplyBaseActivity activity = this.activity;
        activity.setRefreshing(!(activity.actionBar.collectDrawableRes == R.drawable.article_detail_collect));
    }
    public ReplyCollectLoginListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }
}
