/*
 * Dismiss handler that passes kotlin.collections.MapsKt.emptyMap() to onResult when no click was recorded. Unlike
 * DialogDismissCallback, it passes a plain map rather than a JsbResult.
 */
package app.bridge.callback;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DismissWithEmptyCallback extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Ref.BooleanRef isClick;
    public final Function1<Map<String, ? extends Object>, Unit> onResult;

    public DismissWithEmptyCallback(Ref.BooleanRef isClick, Function1<? super Map<String, ? extends Object>, Unit> onResult) {
        super(0);
        this.isClick = isClick;
        this.onResult = (Function1<Map<String, ? extends Object>, Unit>) (Function1) onResult;
    }

    @Override
    public Object invoke() {
        // A recorded click means the result was already delivered, so the dismiss stays silent.
        if (!this.isClick.element) {
            this.onResult.invoke((Map) kotlin.collections.MapsKt.emptyMap());
        }
        return Unit.INSTANCE;
    }
}
