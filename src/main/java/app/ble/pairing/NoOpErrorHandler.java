/*
 * Shared error callback that only rejects a null BleError through checkNotNullParameter; it is
 * BleGattCallback's default onError and stands in for a null onError in tryConnectBt.
 */
package app.ble.pairing;

public final class NoOpErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    public NoOpErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BleError bleError = (BleError) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bleError, "it");
        return kotlin.Unit.INSTANCE;
    }
}
