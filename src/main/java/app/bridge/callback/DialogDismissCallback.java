/*
 * Reports {index: -1} when a dialog closes with no recorded click, so closing without choosing
 * still answers the caller.
 */
package app.bridge.callback;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DialogDismissCallback extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Ref.BooleanRef isClick;
    public final Function1<JsbResult, Unit> onResult;

    public DialogDismissCallback(Ref.BooleanRef isClick, Function1<? super JsbResult, Unit> onResult) {
        super(0);
        this.isClick = isClick;
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }

    @Override
    public Object invoke() {
        // A click already reported an index, so reporting here too would give the caller a second
        // result.
        if (!this.isClick.element) {
            Map it = kotlin.collections.MapsKt.mapOf(new Pair("index", Integer.valueOf(-1)));
            this.onResult.invoke(new JsbResult.JsbSuccess(it));
        }
        return Unit.INSTANCE;
    }
}
