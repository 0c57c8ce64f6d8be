/*
 * Reports the tapped bottom-sheet button as JsbSuccess {index: n} and marks isClick, so the paired
 * BottomSheetDismissCallback stays silent.
 */
package app.bridge.callback;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BottomSheetClickCallback extends Lambda implements Function2 {
    public final Ref.BooleanRef isClick;
    public final Function1<JsbResult, Unit> onResult;

    public BottomSheetClickCallback(Ref.BooleanRef isClick, Function1<? super JsbResult, Unit> onResult) {
        super(2);
        this.isClick = isClick;
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }

    @Override
    public Object invoke(Object position, Object data) {
        int index = ((Number) position).intValue();
        // The flag is set before reporting, so it is already true if dismissal follows. The data
        // argument is ignored.
        this.isClick.element = true;
        Map it = kotlin.collections.MapsKt.mapOf(new Pair("index", Integer.valueOf(index)));
        this.onResult.invoke(new JsbResult.JsbSuccess(it));
        return Unit.INSTANCE;
    }
}
