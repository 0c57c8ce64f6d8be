/*
 * Reports {index: -1} when the sheet is dismissed, but only if the shared isClick flag shows no
 * button was tapped.
 */
package app.bridge.callback;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BottomSheetDismissCallback extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Ref.BooleanRef isClick;
    public final Function1<JsbResult, Unit> onResult;

    public BottomSheetDismissCallback(Ref.BooleanRef isClick, Function1<? super JsbResult, Unit> onResult) {
        super(0);
        this.isClick = isClick;
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }

    @Override
    public Object invoke() {
        // Without this check, a tap followed by the sheet closing would give the caller two
        // results.
        if (!this.isClick.element) {
            Map it = kotlin.collections.MapsKt.mapOf(new Pair("index", Integer.valueOf(-1)));
            this.onResult.invoke(new JsbResult.JsbSuccess(it));
        }
        return Unit.INSTANCE;
    }
}
