/*
 * Holds the BLE service UUID under which BleScanCallback reads the advertised service data to find
 * the selected device.
 */
package app.ble.pairing;

import android.os.ParcelUuid;

import java.util.UUID;

public final class ServiceUuids {
    public static final ServiceUuids instance = null;
    public static final ParcelUuid serviceUuid = new ParcelUuid(UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"));
}
