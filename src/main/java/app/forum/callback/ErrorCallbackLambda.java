/*
 * Kotlin one-argument function used as an error handler. invoke treats its argument as a Throwable
 * and logs it under the PostDetailMoreActionHelper tag. It then reports a failed result to the
 * listener when one is set.
 */
package app.forum.callback;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;

import app.forum.api.ActionResultListener;
import app.forum.callbacks.ArticleActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallbackLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    @Nullable
    public  final ActionResultListener listener;

    @Override
    public Unit invoke(Object  paramObject) {
        Throwable error = (Throwable) paramObject;
        Logger.i("PostDetailMoreActionHelper", "block got error " + error);
        // A non-null listener must be an ArticleActionCallback, because it is cast before
        // onResult(false) is called.
        if (listener != null)
            ((ArticleActionCallback) this.listener).onResult(false);
        return Unit.INSTANCE;
    }

    public ErrorCallbackLambda(@Nullable ActionResultListener listener) {
        super(1);

        this.listener = listener;
    }
}
