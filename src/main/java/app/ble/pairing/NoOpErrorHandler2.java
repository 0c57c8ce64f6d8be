/*
 * Holds a single shared, stateless instance in INSTANCE. Like the other error callbacks here, its
 * invoke first rejects a null argument through checkNotNullParameter, which throws, and then
 * ignores the error.
 */
package app.ble.pairing;

/**
 * Error callback that ignores the error and returns kotlin.Unit.INSTANCE.
 */
public final class NoOpErrorHandler2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpErrorHandler2 INSTANCE = new NoOpErrorHandler2();

    public NoOpErrorHandler2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BleError bleError = (BleError) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bleError, "it");
        return kotlin.Unit.INSTANCE;
    }
}
