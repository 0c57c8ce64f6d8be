/*
 * Shared step callback that only rejects a null PairStep and otherwise ignores it; clear in
 * BleGattCallback resets onRequestAddress to it.
 */
package app.ble.pairing;

public final class NoOpEventCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpEventCallback INSTANCE = new NoOpEventCallback();

    public NoOpEventCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pairStep, "it");
        return kotlin.Unit.INSTANCE;
    }
}
