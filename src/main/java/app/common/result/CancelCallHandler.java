/*
 * Adapts the wrapped Retrofit call to a one-argument Kotlin function: each invoke cancels that
 * call, ignores the cause it is given, and returns Unit.
 */
package app.common.result;

import com.bytedance.retrofit2.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelCallHandler extends Lambda implements Function1 {
    public final Call<?> call;

    public Object invoke(Object cause) {
        Throwable e = (Throwable) cause;
        this.call.cancel();
        return Unit.INSTANCE;
    }

    public CancelCallHandler(Call<?> call) {
        super(1);
        this.call = call;
    }
}
