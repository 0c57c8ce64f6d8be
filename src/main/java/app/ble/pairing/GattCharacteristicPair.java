/*
 * Holds a BluetoothGatt together with one of its characteristics; both must be non-null, and
 * BleGattCallback fills it with the wifi characteristic found during discovery.
 */
package app.ble.pairing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public final class GattCharacteristicPair {

    public final BluetoothGatt gatt;

    public final BluetoothGattCharacteristic characteristic;

    public GattCharacteristicPair(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGatt, "gatt");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGattCharacteristic, "gattCharacteristic");
        this.gatt = bluetoothGatt;
        this.characteristic = bluetoothGattCharacteristic;
    }
}
