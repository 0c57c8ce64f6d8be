/*
 * Receives the stargate reply to JsbBridge.sendAction as a numeric code and a message, logs both,
 * and forwards them to onResult.
 */
package app.bridge.callback;

import com.bytedance.android.standard.tools.logging.Logger;

import u.i;
import u.r_2;
import u.t.m_2;
import u.x.b.l_2;
import u.x.b.p_2;
import u.x.c.o_2;

public final class SendActionCallback extends o_2 implements p_2 {
    public final l_2<JsbResult, r_2> onResult;

    @Override
    public final Object invoke(  Object firstArg, Object secondArg  ) {
        int code = ((Number) firstArg).intValue();
        String message = (String) secondArg;
        Logger.d(("JSB"), ("stargateSendAction()  result is  code = " + code + ", message = " + message));
        // The reply is always a JsbSuccess whatever the code: (3, busy) becomes {code: 3, msg:
        // busy}. Deciding whether the code means failure is left to the JS caller.
        JsbResult.JsbSuccess jsbSuccess = new JsbResult.JsbSuccess(m_2.P(new i[]{new i("code", Integer.valueOf(code)), new i("msg", message)}));
        onResult.invoke(jsbSuccess);
        return r_2.a;
    }

    public SendActionCallback(l_2<? super JsbResult, r_2> onResult) {
        super(2);
        this.onResult = (l_2<JsbResult, r_2>) onResult;
    }
}
