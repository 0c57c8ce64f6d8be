/*
 * After a login flow succeeds, opens the reply comment dialog for the current article. It passes
 * the article's authorIcon and id fields along with the activity's selected images.
 */
package app.forum.callbacks;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

public final class ReplyLoginListener implements LoginFlowListener {
    public final ReplyBaseActivity activity;

    public ReplyLoginListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess() {
        ReplyBaseActivity activity = this.activity;
        ArticleInfo articleInfo = activity.articleInfo;
        activity.showCommentDialog(1, articleInfo.authorIcon, 2, articleInfo.id, null, activity.selectedImages);
    }
}
