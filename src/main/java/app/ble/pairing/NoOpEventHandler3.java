/*
 * Shared step callback that only rejects a null PairStep and otherwise ignores it; BleHelper's
 * constructor sets it as the initial onEvent.
 */
package app.ble.pairing;

public final class NoOpEventHandler3 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpEventHandler3 INSTANCE = new NoOpEventHandler3();

    public NoOpEventHandler3() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pairStep, "it");
        return kotlin.Unit.INSTANCE;
    }
}
