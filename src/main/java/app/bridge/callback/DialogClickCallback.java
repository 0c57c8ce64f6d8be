/*
 * Dialog counterpart of BottomSheetClickCallback: reports the clicked position as {index: n} and
 * records the click in isClick.
 */
package app.bridge.callback;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DialogClickCallback extends Lambda implements Function2 {
    public final Ref.BooleanRef isClick;
    public final Function1<JsbResult, Unit> onResult;

    public DialogClickCallback(Ref.BooleanRef isClick, Function1<? super JsbResult, Unit> onResult) {
        super(2);
        this.isClick = isClick;
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }

    @Override
    public Object invoke(Object position, Object data) {
        int index = ((Number) position).intValue();
        // Setting the flag lets DialogDismissCallback, which shares this object, skip its -1
        // report. The data argument is unused.
        this.isClick.element = true;
        Map it = kotlin.collections.MapsKt.mapOf(new Pair("index", Integer.valueOf(index)));
        this.onResult.invoke(new JsbResult.JsbSuccess(it));
        return Unit.INSTANCE;
    }
}
