/*
 * Shared zero-argument callback that does nothing; it is BleGattCallback's first onDone and stands
 * in for null in setDoneCallback.
 */
package app.ble.pairing;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
