/*
 * A one-argument function object that cancels the wrapped Call whenever it is invoked; the cause,
 * which may be null, is ignored.
 */
package app.network.api;

import com.bytedance.retrofit2.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancels the call when invoked.
 */
public final class CallCancelHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final Call call;

    public CallCancelHandler(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public Unit invoke(Throwable cause) {
        this.call.cancel();
        return Unit.INSTANCE;
    }
}
