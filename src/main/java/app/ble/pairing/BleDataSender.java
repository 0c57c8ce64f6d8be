/*
 * Holds the GATT connection and the characteristic used to send data to the device, plus a
 * single-thread executor so queued work runs one task at a time in submission order. Construction
 * also enables notifications for that characteristic on the connection.
 */
package app.ble.pairing;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.bytedance.common.utility.concurrent.SimpleThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"MissingPermission"})
public final class BleDataSender {
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;
    public final ExecutorService executor;

    public BleDataSender(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        this.gatt = gatt;
        this.characteristic = characteristic;
        // One worker thread serializes every task handed to this executor. A task that blocks,
        // such as a write retry loop, holds back every task queued behind it.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("BleDataSender"));
        this.executor = newSingleThreadExecutor;
        gatt.setCharacteristicNotification(characteristic, true);
    }

}
