/*
 * Reports the outcome of an admin action request to an optional listener as a single boolean.
 */
package app.forum.api;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.forum.BaseBean;

import app.forum.callbacks.ArticleActionCallback;
import io.reactivex.observers.DisposableObserver;

public final class AdminActionObserver extends DisposableObserver {
    public final ActionResultListener listener;

    public AdminActionObserver(ActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object o) {
        BaseBean actionResult = (BaseBean) o;
        // The listener must be an ArticleActionCallback. Success is taken from the response's
        // isSuccess flag.
        if (listener != null) {
            ((ArticleActionCallback) listener).onResult(actionResult.isSuccess());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Any error counts as a failure and is also logged.
        if (listener != null) {
            ((ArticleActionCallback) listener).onResult(false);
        }
        Logger.e("AdminActionApi", throwable.getMessage());
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
