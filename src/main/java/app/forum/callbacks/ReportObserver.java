/*
 * Turns the result of a content report on the article page into a toast. Each emitted item shows
 * the success message, while an error is logged and shows the failure message.
 */
package app.forum.callbacks;

import app.sport.util.SportUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import io.reactivex.observers.DisposableObserver;

public class ReportObserver extends DisposableObserver {
    public final ArticleDetailActivity activity;

    public ReportObserver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.forum_report_toast_success);
    }

    @Override
    public void onError(Throwable th) {
        // This path hides loading itself because RxJava sends an observer either onError or
        // onComplete, never both.
        Logger.e("ArticleDetailActivity", th.getMessage());
        SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.forum_report_toast_fail);
        activity.hideLoading();
    }

    @Override
    public void onComplete() {
        // Loading is hidden when the stream completes or fails.
        activity.hideLoading();
    }
}
