/*
 * Kotlin function object that reports any error from a user action as a failed result to an
 * optional listener.
 */
package app.forum.api;

import app.forum.callbacks.ArticleActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserActionErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
        public final ActionResultListener listener;

    public UserActionErrorHandler(ActionResultListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Unit invoke(Object o) {
        // The listener must be an ArticleActionCallback; the error value itself is ignored.
        if (listener != null) {
            ((ArticleActionCallback) listener).onResult(false);
        }
        return Unit.INSTANCE;
    }
}
