/*
 * Adapts two Kotlin functions to an RxJava Observer: each onNext value goes to success and a
 * terminal error goes to error. The Disposable from onSubscribe is not kept, so the subscription
 * cannot be cancelled through this observer.
 */
package app.bootstrap.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each value to success and a failure to error.
 */
public final class ObserverAdapter<T> implements Observer<T> {
    public final Function1<? super Throwable, Unit> error;
    public final Function1<? super T, Unit> success;

    public ObserverAdapter(Function1<? super Throwable, Unit> error, Function1<? super T, Unit> success) {
        this.error = error;
        this.success = success;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        success.invoke(value);
    }

    @Override
    public void onError(Throwable e) {
        error.invoke(e);
    }

    /**
     * Completion calls neither function, so a stream that ends without a value gives the caller no
     * signal.
     */
    @Override
    public void onComplete() {
    }
}
