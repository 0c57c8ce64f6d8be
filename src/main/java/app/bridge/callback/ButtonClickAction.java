package app.bridge.callback;

import java.util.Map;

import u.Pair;
import u.Unit;
import u.x.b.Function0;
import u.x.b.Function1;
import u.x.c.BooleanRef;
import u.x.c.Lambda;

/**
 * Zero-argument click handler that reports an "onButtonClick" event to the result callback.
 */
public final class ButtonClickAction extends Lambda implements Function0 {
    public final BooleanRef $isClick;
    public final Function1<Map<String, ? extends Object>, Unit> $onResult;

    public ButtonClickAction(BooleanRef booleanRef, Function1<? super Map<String, ? extends Object>, Unit> function1) {
        super(0);
        this.$isClick = booleanRef;
        this.$onResult = (Function1<Map<String, ? extends Object>, Unit>) (Function1) function1;
    }

    @Override
    public Object invoke() {
        // Set first so the shared flag already reads true when the result callback runs.
        this.$isClick.element = true;
        Function1<Map<String, ? extends Object>, Unit> function1 = this.$onResult;
        function1.invoke(s.a.e0.a.U0(new Pair<>("eventType", "onButtonClick")));
        return Unit.INSTANCE;
    }
}
