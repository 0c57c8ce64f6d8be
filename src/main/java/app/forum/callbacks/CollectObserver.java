/*
 * Receives the result of a collect or uncollect request on an article page. When the returned
 * BaseBean reports success, it shows the toast that matches the action and updates the bottom
 * action bar's collect state and count. Errors are only logged, and the observer disposes itself
 * once the stream completes.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import app.sport.util.SportUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.widget.ContentActionBar;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import io.reactivex.observers.DisposableObserver;

public class CollectObserver extends DisposableObserver {
    public final ArticleDetailActivity activity;
    public final boolean isCollect;

    public CollectObserver(ArticleDetailActivity activity, boolean isCollect) {
        this.activity = activity;
        this.isCollect = isCollect;
    }

    @Override
    public void onComplete() {
        // Disposing on completion releases the subscription, so this observer keeps no further
        // link to the stream.
        this.dispose();
    }

    @Override
    public void onError(@NonNull Throwable th) {
        Logger.e("ArticleDetailActivity", th.getLocalizedMessage());
    }

    @Override
    public void onNext(@NonNull Object obj) {
        final BaseBean baseBean = (BaseBean) obj;
        if (baseBean.isSuccess()) {
            SportUtils.showToastResource(this.activity.getApplicationContext(), (this.isCollect) ? R.string.forum_feed_item_already_collect_toast : R.string.forum_feed_item_cancel_collect_toast);
            final ContentActionBar bottom_toolbar = this.activity.bottom_toolbar;
            if (bottom_toolbar != null) {
                bottom_toolbar.setCollectStatus(this.isCollect);
                if (this.isCollect) {
                    // The same argument 2 goes to both increaseCount and decreaseCount, so
                    // collecting and uncollecting adjust the same counter on the bar.
                    this.activity.bottom_toolbar.increaseCount(2);
                }
                else {
                    this.activity.bottom_toolbar.decreaseCount(2);
                }
            }
        }
    }
}
