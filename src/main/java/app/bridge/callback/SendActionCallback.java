/*
 * Receives the stargate reply to JsbBridge.sendAction as a numeric code and a message, logs both,
 * and forwards them to onResult.
 */
package app.bridge.callback;

import com.bytedance.android.standard.tools.logging.Logger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SendActionCallback extends Lambda implements Function2 {
    public final Function1<JsbResult, Unit> onResult;

    @Override
    public final Object invoke(  Object firstArg, Object secondArg  ) {
        int code = ((Number) firstArg).intValue();
        String message = (String) secondArg;
        Logger.d(("JSB"), ("stargateSendAction()  result is  code = " + code + ", message = " + message));
        // The reply is always a JsbSuccess whatever the code: (3, busy) becomes {code: 3, msg:
        // busy}. Deciding whether the code means failure is left to the JS caller.
        JsbResult.JsbSuccess jsbSuccess = new JsbResult.JsbSuccess(MapsKt.mapOf(new Pair[]{new Pair("code", Integer.valueOf(code)), new Pair("msg", message)}));
        onResult.invoke(jsbSuccess);
        return Unit.INSTANCE;
    }

    public SendActionCallback(Function1<? super JsbResult, Unit> onResult) {
        super(2);
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }
}
