/*
 * Shared zero-argument callback that does nothing; clear in BleGattCallback resets onDone to it.
 */
package app.ble.pairing;

public final class NoOpDoneAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpDoneAction INSTANCE = new NoOpDoneAction();

    public NoOpDoneAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
