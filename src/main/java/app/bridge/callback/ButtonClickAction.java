/*
 * Builds a no-argument Kotlin function that marks a click and reports it: invoking it sets the
 * shared isClick flag to true, then calls onResult with a one-entry map of eventType to
 * onButtonClick, returning Unit.
 */
package app.bridge.callback;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;

public final class ButtonClickAction extends Lambda implements Function0 {
    public final Ref.BooleanRef isClick;
    public final Function1<Map<String, ? extends Object>, Unit> onResult;

    public ButtonClickAction(Ref.BooleanRef isClick, Function1<? super Map<String, ? extends Object>, Unit> onResult) {
        super(0);
        this.isClick = isClick;
        // The double cast drops the wildcard so the field can be invoked directly with a plain
        // Map.
        this.onResult = (Function1<Map<String, ? extends Object>, Unit>) (Function1) onResult;
    }

    @Override
    public Object invoke() {
        // isClick is a shared Ref, so whoever holds the same Ref sees the click after invocation.
        this.isClick.element = true;
        Function1<Map<String, ? extends Object>, Unit> function1 = this.onResult;
        function1.invoke(kotlin.collections.MapsKt.mapOf(new Pair<>("eventType", "onButtonClick")));
        return Unit.INSTANCE;
    }
}
