/*
 * Runnable that calls startRequestAddress on the given GATT callback when it runs, so the address
 * request can be queued as a task.
 */
package app.ble.pairing;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedCallTask implements Runnable {
    public final BleGattCallback callback;

    public DelayedCallTask(BleGattCallback bleGattCallback) {
        this.callback = bleGattCallback;
    }

    @Override
    public final void run() {
        BleGattCallback gattCallback = this.callback;
        Intrinsics.checkNotNullParameter(gattCallback, "this$0");
        gattCallback.startRequestAddress();
    }
}
