/*
 * Shared step callback that only rejects a null PairStep and otherwise ignores it; it is
 * BleGattCallback's initial onRequestAddress.
 */
package app.ble.pairing;

public final class NoOpEventHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpEventHandler INSTANCE = new NoOpEventHandler();

    public NoOpEventHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pairStep, "it");
        return kotlin.Unit.INSTANCE;
    }
}
