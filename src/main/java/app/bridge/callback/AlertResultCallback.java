/*
 * Turns an alert outcome, a report flag plus a numeric code, into JsbSuccess {code: n} for
 * onResult. When the flag is false, nothing is reported at all.
 */
package app.bridge.callback;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AlertResultCallback extends Lambda implements Function2 {
    public final Function1<JsbResult, Unit> onResult;

    @Override
    public Object invoke(Object report, Object code) {
        boolean shouldReport = (Boolean) report;
        int codeValue = ((Number) code).intValue();
        // invoke(TRUE, -1) delivers {code: -1}, while invoke(FALSE, 1) leaves onResult uncalled.
        if (shouldReport) {
            this.onResult.invoke(new JsbResult.JsbSuccess(MapsKt.mutableMapOf(new Pair[]{new Pair("code", Integer.valueOf(codeValue))})));
        }
        return Unit.INSTANCE;
    }

    public AlertResultCallback(Function1<? super JsbResult, Unit> onResult) {
        super(2);
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }
}
