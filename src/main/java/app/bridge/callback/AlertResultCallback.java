/*
 * Turns an alert outcome, a report flag plus a numeric code, into JsbSuccess {code: n} for
 * onResult. When the flag is false, nothing is reported at all.
 */
package app.bridge.callback;

import u.i;
import u.r_2;
import u.t.m_2;
import u.x.b.l_2;
import u.x.b.p_2;
import u.x.c.o_2;

public final class AlertResultCallback extends o_2 implements p_2 {
    public final l_2<JsbResult, r_2> onResult;

    @Override
    public Object invoke(Object report, Object code) {
        boolean shouldReport = (Boolean) report;
        int codeValue = ((Number) code).intValue();
        // invoke(TRUE, -1) delivers {code: -1}, while invoke(FALSE, 1) leaves onResult uncalled.
        if (shouldReport) {
            this.onResult.invoke(new JsbResult.JsbSuccess(m_2.W(new i[]{new i("code", Integer.valueOf(codeValue))})));
        }
        return r_2.a;
    }

    public AlertResultCallback(l_2<? super JsbResult, r_2> onResult) {
        super(2);
        this.onResult = (l_2<JsbResult, r_2>) onResult;
    }
}
