/*
 * Kotlin one-argument function used as a success handler, the counterpart of ErrorCallbackLambda.
 * invoke expects a BaseBean and reports a successful result to the listener when one is set.
 */
package app.forum.callback;

import androidx.annotation.Nullable;

import com.quasavex.assistantphone.bean.forum.BaseBean;

import app.forum.api.ActionResultListener;
import app.forum.callbacks.ArticleActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SuccessCallbackLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    @Nullable
    public final ActionResultListener listener;

    @Override
    public Unit invoke(Object o) {
        BaseBean it= (BaseBean) o;
       // Any listener given here must be an ArticleActionCallback, because it is cast before
       // onResult(true) is called.
       if(listener !=null){

           ((ArticleActionCallback) listener).onResult(true);
       }
        return Unit.INSTANCE;
    }

    public SuccessCallbackLambda(@Nullable ActionResultListener listener) {
        super(1);

        this.listener = listener;
    }
}
