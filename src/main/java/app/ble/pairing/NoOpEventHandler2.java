/*
 * Shared step callback that only rejects a null PairStep and otherwise ignores it; stopScan in
 * BleHelper resets onEvent to it.
 */
package app.ble.pairing;

public final class NoOpEventHandler2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpEventHandler2 INSTANCE = new NoOpEventHandler2();

    public NoOpEventHandler2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pairStep, "it");
        return kotlin.Unit.INSTANCE;
    }
}
